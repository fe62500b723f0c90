/*
 * Takes a shared album link, asks a web service for its pictures, shows them in a grid, and lets
 * one picture be saved. The query validates the input, shows the loading dialog and sends the
 * URL-encoded link. PictureLoadCallback handles the reply, and the static getters and setters give
 * other classes access to itemMap and itemList. Each grid cell opens a preview dialog. Its save
 * button loads the picture as a bitmap into GifmakerSaveTask, which writes it to storage.
 */
package ui.app;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.http.HttpRequest;
import app.main.R;
import app.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 快手图集下载: an album share link gives a grid of its pictures; a picture can be saved.
 */
public class GifmakerPictureActivity extends AppCompatActivity {
    ViewGroup root;
    RecyclerView rv;
    TextInputLayout textInputLayout;
    TextInputEditText textInputEditText;
    /**
     * Replaceable through setItemMap, while itemList is final and its contents are changed from
     * outside through getItemList.
     */
    private HashMap<String, Object> itemMap = new HashMap<>();
    private final ArrayList<HashMap<String, Object>> itemList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifmaker_picture);
        root = findViewById(R.id.root);
        rv = findViewById(R.id.rv);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        ToolScreen.setUp(this, R.string.gif_maker);
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 7));
        findViewById(R.id.fab).setOnClickListener(this::onQueryClick);
    }

    private void onQueryClick(View view) {
        // Empty input stops the query before the loading dialog is shown.
        if (ToolScreen.isEmpty(this, textInputLayout, textInputEditText)) return;
        AppUtils.hideKeyboardAndShowLoading(this);
        HttpRequest request = HttpRequest.create(this,
                "https://tools.example/kuaishou?url=" + Uri.encode(ToolScreen.link(textInputEditText)));
        request.addHeader("Charset", "UTF-8");
        request.callback = new PictureLoadCallback(this);
        request.execute();
    }

    public static HashMap<String, Object> getItemMap(GifmakerPictureActivity activity) {
        return activity.itemMap;
    }

    public static void setItemMap(GifmakerPictureActivity activity, HashMap<String, Object> map) {
        activity.itemMap = map;
    }

    public static ArrayList<HashMap<String, Object>> getItemList(GifmakerPictureActivity activity) {
        return activity.itemList;
    }

    /**
     * Cells of recyclerview1 showing each row's "img" picture; a cell opens the preview dialog.
     * The adapter keeps the list it is given.
     */
    public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
        ArrayList<HashMap<String, Object>> _data;
        /**
         * The outer activity, used for Glide, strings and the loading dialog, and read by
         * GifmakerSaveTask.
         */
        GifmakerPictureActivity activity = GifmakerPictureActivity.this;

        public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
            _data = _arr;
        }

        // The save button of the preview
        public static void ItemClick(Recyclerview1Adapter adapter, AlertDialog dialog, int position, View view) {
            // The preview is dismissed first, then the loading dialog stays up until
            // GifmakerSaveTask finishes or fails.
            dialog.dismiss();
            AppUtils.hideKeyboardAndShowLoading(adapter.activity);
            // Loads the row's "img" value as a bitmap; saving starts in the target once the bitmap
            // is ready.
            Glide.with(adapter.activity).asBitmap().load(adapter._data.get(position).get("img"))
                    .into(new GifmakerSaveTask(adapter, view));
        }

        // The close button of the preview
        public static void onDialogClick4(AlertDialog dialog, View view) {
            dialog.dismiss();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview1, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            ImageView imageview1 = holder.itemView.findViewById(R.id.imageview1);
            Glide.with(activity).load(_data.get(position).get("img")).into(imageview1);
            // The listener captures the position at bind time, and that position selects the row
            // in the preview.
            holder.itemView.findViewById(R.id.cardview1).setOnClickListener(v -> showImageDialog(position));
        }

        @Override
        public int getItemCount() {
            return _data.size();
        }

        // The preview: the picture with two buttons, as WebPictureActivity's
        private void showImageDialog(int position) {
            AlertDialog dialog = new MaterialAlertDialogBuilder(activity).create();
            View inflate = View.inflate(activity, R.layout.image_layout, null);
            dialog.setView(inflate);
            dialog.show();
            ImageView image = inflate.findViewById(R.id.image);
            MaterialButton cancel = inflate.findViewById(R.id.cancel);
            MaterialButton ok = inflate.findViewById(R.id.ok);
            Glide.with(activity).load(_data.get(position).get("img")).into(image);
            // The labels are crossed on purpose: the view with id cancel carries the save label
            // and the item listener, and the view with id ok carries the close label.
            cancel.setText(activity.getString(R.string.save_tip));
            ok.setText(activity.getString(R.string.close));
            cancel.setOnClickListener(new ztku.cc.adapter.ItemClickListener(this, dialog, position, 4));
            ok.setOnClickListener(new app.ui.activity.DialogClickListener(dialog, 4));
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }
        }
    }
}
