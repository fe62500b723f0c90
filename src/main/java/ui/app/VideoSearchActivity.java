/*
 * Lets the user search videos by keyword and play a result. The typed keyword is URL-encoded into
 * a GET request, and the reply body comes back through the overridden MediaUtils.onError, which
 * receives both success and failure. On success the JSON array is parsed into a list of maps and
 * shown in the RecyclerView. Tapping a row starts PlayerActivity with that row's url and title as
 * extras. The loading dialog opened before the request is closed at the start of the callback.
 */
package ui.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import app.http.HttpRequest;
import app.main.R;
import app.media.MediaUtils;
import app.ui.alerter.ErrorDialog;
import app.utils.AppUtils;

/** 影视搜索: a keyword gives a list of videos (title, url); a tap plays one in PlayerActivity. */
public class VideoSearchActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public LinearLayout root;
    public TextInputLayout textInputLayout;
    public TextInputEditText textInputEditText;
    public MaterialButton button1;
    public RecyclerView rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_search);
        toolbar = findViewById(R.id.toolbar);
        root = findViewById(R.id.root);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        button1 = findViewById(R.id.button1);
        rv = findViewById(R.id.rv);
        toolbar.setTitle(getString(R.string.search_video));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 29));
        rv.setLayoutManager(new LinearLayoutManager(this));
        button1.setOnClickListener(v -> search());
    }

    private void search() {
        // TextUtils.isEmpty is true for null or zero-length text only, so a query of spaces still
        // goes out. An empty field shows the error on the layout and sends no request.
        if (TextUtils.isEmpty(textInputEditText.getText())) {
            textInputLayout.setError(getString(R.string.field_cannot_empty));
            textInputLayout.setErrorEnabled(true);
            return;
        }
        // The loading dialog shown here is the one the callback dismisses through
        // AppUtils.loadingDialog, so these two calls must stay paired.
        AppUtils.hideKeyboardAndShowLoading(this);
        // Uri.encode escapes the keyword for the query string, so "a b" is sent as wd=a%20b.
        HttpRequest request = HttpRequest.create(this, "https://tools.example/videosearch?wd=" + Uri.encode(textInputEditText.getText().toString()));
        request.addHeader("Charset", "UTF-8");
        request.callback = new MediaUtils() {
            @Override
            public void onError(String body, Exception e) {
                // The dialog is dismissed before parsing so it never stays open, whichever branch
                // runs.
                AppUtils.loadingDialog.dismiss();
                try {
                    if (e != null) throw e;
                    // The TypeToken keeps the generic element type for Gson. A body such as
                    // [{"title":"A","url":"u"}] becomes one map with keys title and url.
                    ArrayList<HashMap<String, Object>> list = new Gson().fromJson(body, new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
                    app.utils.Helpers.beginDelayedTransition(root);
                    // Each search builds a new adapter, which replaces the previous results rather
                    // than appending to them.
                    rv.setAdapter(new Recyclerview1Adapter(list));
                } catch (Exception ex) {
                    // Reached for both a rethrown request error and a parse error; it shows a
                    // single error-coloured alert over this activity.
                    ErrorDialog dialog = com.tapadoo.alerter.Alerter.create(VideoSearchActivity.this);
                    dialog.setTitle(R.string.error_title);
                    dialog.setMessage(R.string.obtain_failed);
                    dialog.setColor(getResources().getColor(R.color.alert_error));
                    dialog.show();
                }
            }
        };
        request.execute();
    }

    /**
     * Shows the parsed search results. It keeps the list reference it is given and reads title and
     * url from each map.
     */
    public class Recyclerview1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ArrayList<HashMap<String, Object>> _data;

        public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> data) {
            _data = data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // simple_list_item_1 has a single TextView with id text1, which the bind step fills.
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to
            // wrap the inflated row.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // String.valueOf turns a missing title or url key into the text "null" rather than
            // throwing.
            HashMap<String, Object> item = _data.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(String.valueOf(item.get("title")));
            // The listener captures the item bound at this moment, so the click always opens the
            // row that is displayed.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(VideoSearchActivity.this, PlayerActivity.class);
                intent.putExtra("url", String.valueOf(item.get("url")));
                intent.putExtra("name", String.valueOf(item.get("title")));
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return _data.size();
        }
    }
}
