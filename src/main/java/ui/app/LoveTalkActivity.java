/*
 * Fetches short lines of text for a keyword and lists them. The first button sends the keyword,
 * encoded, to the endpoint, and LoveTalkLoadCallback handles the answer for this activity. The
 * second button empties the field and gives the list a new empty adapter. Rows show each map's
 * "content" value and have no click action.
 */
package ui.app;

import android.net.Uri;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.HashMap;

import app.http.HttpRequest;
import app.main.R;
import app.utils.AppUtils;

/** 土味情话: lines for a keyword (LoveTalkLoadCallback); the second button clears. */
public class LoveTalkActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public LinearLayout root;
    public TextInputLayout textInputLayout;
    public TextInputEditText textInputEditText;
    public MaterialButton button1;
    public MaterialButton button2;
    public RecyclerView rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_talk);
        toolbar = findViewById(R.id.toolbar);
        root = findViewById(R.id.root);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        rv = findViewById(R.id.rv);
        // PictureTools sets up the toolbar with the title string.
        PictureTools.toolbar(this, toolbar, R.string.love_talk);
        // Set up once, so any adapter the callback or the clear button installs later can show at
        // once.
        rv.setLayoutManager(new LinearLayoutManager(this));
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 14));
        button1.setOnClickListener(new LoveTalkClickListener(this, 0));
        button2.setOnClickListener(new LoveTalkClickListener(this, 1));
    }

    /** Fetch the lines for the keyword (all lines when it is empty). */
    public static void onFirstViewClick(LoveTalkActivity act, View view) {
        // Unlike the other lookup screens, there is no empty check, so an empty field is sent as
        // it is.
        AppUtils.hideKeyboardAndShowLoading(act);
        // String.valueOf turns a null text into the word "null". The value is not trimmed, only
        // percent-encoded, so "a b" is sent as "a%20b".
        HttpRequest request = HttpRequest.create(act, "https://tools.example/lovetalk?keyword=" + Uri.encode(String.valueOf(act.textInputEditText.getText())));
        request.addHeader("Charset", "UTF-8");
        request.callback = new LoveTalkLoadCallback(act);
        request.execute();
    }

    /** Clear the keyword and the list. */
    public static void onSecondViewClick(LoveTalkActivity act, View view) {
        // setText fires the ActivityTextWatcher added in onCreate, as any text change does.
        act.textInputEditText.setText("");
        // Installs a new empty adapter instead of clearing the old list, so the previous rows are
        // dropped along with their list.
        act.rv.setAdapter(act.new Recyclerview1Adapter(new ArrayList<>()));
    }

    public class Recyclerview1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ArrayList<HashMap<String, Object>> _data;

        public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> data) {
            _data = data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(String.valueOf(_data.get(position).get("content")));
        }

        @Override
        public int getItemCount() {
            // Counts the list passed in; the empty list from the clear button gives 0 rows.
            return _data.size();
        }
    }
}
