/*
 * Shows a two-column gallery of pictures, each with a name, loaded as JSON from a web service in
 * onCreate. The inline MediaUtils callback always dismisses the loading dialog, then either parses
 * the list and sets Recyclerview2Adapter or shows an error alert. Tapping a picture opens a
 * preview dialog; its save button goes through ItemClickListener to ItemClick, which loads the
 * full bitmap into SaveBitmapTask2, and its cancel button closes the dialog through
 * DialogClickListener 14.
 */
package ui.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import app.http.HttpRequest;
import app.main.R;
import app.media.MediaUtils;
import app.ui.activity.DialogClickListener;
import app.ui.alerter.ErrorDialog;
import app.utils.AppUtils;
import ztku.cc.adapter.ItemClickListener;

/** 王者荣耀图集: a gallery (name, picture); a tap previews one, whose save writes it under /<app_name>/王者荣耀图集/. */
public class SgameActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public LinearLayout root;
    public RecyclerView rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sgame);
        toolbar = findViewById(R.id.toolbar);
        root = findViewById(R.id.root);
        rv = findViewById(R.id.rv);
        PictureTools.toolbar(this, toolbar, R.string.sgame);
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        AppUtils.hideKeyboardAndShowLoading(this);
        HttpRequest request = HttpRequest.create(this, "https://tools.example/sgame");
        request.addHeader("Charset", "UTF-8");
        request.callback = new MediaUtils() {
            @Override
            public void onError(String body, Exception e) {
                AppUtils.loadingDialog.dismiss();
                try {
                    // A transport error is rethrown so it lands in the same catch as a parse
                    // failure, and both show one alert.
                    if (e != null) throw e;
                    ArrayList<HashMap<String, Object>> list = new Gson().fromJson(body, new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
                    // The transition is begun before the adapter is set, so the grid's appearance
                    // is animated.
                    app.utils.Helpers.beginDelayedTransition(root);
                    rv.setAdapter(new Recyclerview2Adapter(list));
                } catch (Exception ex) {
                    ErrorDialog dialog = com.tapadoo.alerter.Alerter.create(SgameActivity.this);
                    dialog.setTitle(R.string.error_title);
                    dialog.setMessage(R.string.obtain_failed);
                    dialog.setColor(getResources().getColor(R.color.alert_error));
                    dialog.show();
                }
            }
        };
        request.execute();
    }

    public class Recyclerview2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The outer activity is kept so the static ItemClick, given only the adapter, can reach a
         * Context for Glide and the loading dialog.
         */
        public final SgameActivity activity = SgameActivity.this;
        public final ArrayList<HashMap<String, Object>> _data;

        public Recyclerview2Adapter(ArrayList<HashMap<String, Object>> data) {
            _data = data;
        }

        /** Save button of the preview dialog: loads the picture and saves it (SaveBitmapTask2). */
        public static void ItemClick(Recyclerview2Adapter adapter, AlertDialog dialog, int position, View view) {
            // The preview dialog closes before the loading dialog opens, so only one of them is on
            // screen.
            dialog.dismiss();
            AppUtils.hideKeyboardAndShowLoading(adapter.activity);
            // The URL comes from the item's "img" entry; String.valueOf turns a missing entry into
            // the text "null".
            Glide.with(adapter.activity).asBitmap().load(String.valueOf(adapter._data.get(position).get("img")))
                    .into(new SaveBitmapTask2(adapter, view));
        }

        public static void onDialogClick14(AlertDialog dialog, View view) {
            dialog.dismiss();
        }

        private void preview(int position) {
            AlertDialog dialog = new MaterialAlertDialogBuilder(activity).create();
            // String.valueOf makes a missing "name" show as "null" rather than throw.
            dialog.setTitle(String.valueOf(_data.get(position).get("name")));
            View content = View.inflate(activity, R.layout.dialog_image_preview, null);
            dialog.setView(content);
            Glide.with(activity).load(String.valueOf(_data.get(position).get("img"))).into((ImageView) content.findViewById(R.id.img));
            // The position is fixed when the dialog opens, so the save acts on the item that was
            // tapped.
            content.findViewById(R.id.ensure).setOnClickListener(new ItemClickListener(this, dialog, position, 6));
            content.findViewById(R.id.cancel).setOnClickListener(new DialogClickListener(dialog, 14));
            dialog.show();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sgame_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            HashMap<String, Object> item = _data.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv)).setText(String.valueOf(item.get("name")));
            Glide.with(activity).load(String.valueOf(item.get("img"))).into((ImageView) holder.itemView.findViewById(R.id.iv));
            // The position is read at tap time, so the preview matches the row as it is shown now.
            holder.itemView.setOnClickListener(v -> preview(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return _data.size();
        }
    }
}
