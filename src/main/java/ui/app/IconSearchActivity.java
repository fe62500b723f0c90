/*
 * Searches icons by keyword and shows them in a grid that grows one page at a time. search sends
 * page 1 with IconLoadCallback, which replaces the list and the adapter. Each load-more pull
 * increments page and sends it with IconLoadMoreCallback, which appends to the same list. The
 * activity's items and moreItems are shared with those callbacks through the static getters and
 * setters. A tapped cell opens a preview dialog that can save the picture and then trigger a media
 * scan.
 */
package ui.app;

import android.content.Intent;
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
import app.utils.Helpers;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 阿里图标库搜索: a keyword gives a grid of icons, with more pages on load-more; an icon can be saved.
 */
public class IconSearchActivity extends AppCompatActivity {
    /**
     * Package-private, so the callbacks in ui.app can reach the layout and the grid.
     */
    SmartRefreshLayout srl;
    RecyclerView rv;
    TextInputLayout textInputLayout;
    TextInputEditText textInputEditText;
    /**
     * The last page requested. search resets it to 1 and every load-more pull increments it before
     * sending.
     */
    int page = 1;
    /**
     * The list the grid adapter shows. setIcons swaps it on each new search, and load-more pages
     * are appended to it in place.
     */
    private ArrayList<HashMap<String, Object>> items = new ArrayList<>();
    /**
     * Holds only the most recent extra page, which is used to work out the inserted range.
     */
    private ArrayList<HashMap<String, Object>> moreItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icon_search);
        srl = findViewById(R.id.srl);
        rv = findViewById(R.id.rv);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        ToolScreen.setUp(this, R.string.icon_search);
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 8));
        // Only load-more pulls are active; there is no pull-to-refresh.
        srl.setEnableRefresh(false);
        srl.setOnLoadMoreListener(layout -> handleItemClick(this, layout));
        findViewById(R.id.search).setOnClickListener(v -> search(this));
    }

    /**
     * Builds the query URL from the field's current trimmed text, percent-encoded so spaces or
     * Chinese characters stay one value, plus the page number. Both search and load-more read the
     * field at call time.
     */
    private static HttpRequest request(IconSearchActivity activity, int page) {
        HttpRequest request = HttpRequest.create(activity, "https://tools.example/icons?q="
                + Uri.encode(ToolScreen.text(activity.textInputEditText).trim()) + "&page=" + page);
        request.addHeader("Charset", "UTF-8");
        return request;
    }

    // The first page, with loading
    private static void search(IconSearchActivity activity) {
        // Returns early when ToolScreen.isEmpty reports the field empty, so no request or loading
        // dialog starts.
        if (ToolScreen.isEmpty(activity, activity.textInputLayout, activity.textInputEditText)) return;
        AppUtils.hideKeyboardAndShowLoading(activity);
        // Reset so the next load-more asks for page 2.
        activity.page = 1;
        HttpRequest request = request(activity, 1);
        request.callback = new IconLoadCallback(activity);
        request.execute();
    }

    // The load-more callback of the refresh layout: the next page
    public static void handleItemClick(IconSearchActivity activity, RefreshLayout layout) {
        // With no keyword there is nothing to page through, so the pull is ended at once and no
        // request is sent.
        if (Helpers.isEmpty(activity.textInputEditText)) {
            layout.finishLoadMore(false);
            return;
        }
        // Incremented before the request, for example from 1 to 2 on the first pull.
        activity.page++;
        HttpRequest request = request(activity, activity.page);
        request.callback = new IconLoadMoreCallback(activity);
        request.execute();
    }

    static ArrayList<HashMap<String, Object>> getIcons(IconSearchActivity activity) {
        return activity.items;
    }

    static void setIcons(IconSearchActivity activity, ArrayList<HashMap<String, Object>> list) {
        activity.items = list;
    }

    static ArrayList<HashMap<String, Object>> getMoreIcons(IconSearchActivity activity) {
        return activity.moreItems;
    }

    static void setMoreIcons(IconSearchActivity activity, ArrayList<HashMap<String, Object>> list) {
        activity.moreItems = list;
    }

    /**
     * Cells of recyclerview1 showing each row's "url" picture; a cell opens the preview dialog.
     * The adapter keeps the list it is given.
     */
    public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
        ArrayList<HashMap<String, Object>> _data;
        /**
         * The enclosing activity, used as the context for Glide, the dialogs and broadcasts.
         */
        IconSearchActivity activity = IconSearchActivity.this;

        public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
            _data = _arr;
        }

        /**
         * Broadcasts a media-scanner intent for the saved file's uri and then shows the saved
         * alert with its path.
         */
        public static void onMediaScanned(Recyclerview1Adapter adapter, String path, String scanned, Uri uri) {
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(uri);
            adapter.activity.sendBroadcast(intent);
            // Posted to the UI thread so the alert runs there whatever thread calls this.
            adapter.activity.runOnUiThread(() -> ToolScreen.savedAlert(adapter.activity, path));
        }

        // The close button of the preview
        public static void onDialogClick5(AlertDialog dialog, View view) {
            dialog.dismiss();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview1, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            ImageView imageview1 = holder.itemView.findViewById(R.id.imageview1);
            // Each map's "url" value is passed straight to Glide.
            Glide.with(activity).load(_data.get(position).get("url")).into(imageview1);
            // The click captures this bind's position, which indexes into the same _data the
            // preview reads.
            holder.itemView.findViewById(R.id.cardview1).setOnClickListener(v -> showImageDialog(position));
        }

        @Override
        public int getItemCount() {
            return _data.size();
        }

        // The preview: the picture with two buttons, as WebPictureActivity's
        private void showImageDialog(int position) {
            // Shown before the views are looked up; the views come from the inflated layout, so
            // they exist either way.
            AlertDialog dialog = new MaterialAlertDialogBuilder(activity).create();
            View inflate = View.inflate(activity, R.layout.image_layout, null);
            dialog.setView(inflate);
            dialog.show();
            ImageView image = inflate.findViewById(R.id.image);
            MaterialButton cancel = inflate.findViewById(R.id.cancel);
            MaterialButton ok = inflate.findViewById(R.id.ok);
            Glide.with(activity).load(_data.get(position).get("url")).into(image);
            // The cancel button is relabelled as save and the ok button as close, so cancel saves
            // and ok dismisses.
            cancel.setText(activity.getString(R.string.save_tip));
            ok.setText(activity.getString(R.string.close));
            cancel.setOnClickListener(v -> {
                dialog.dismiss();
                // Closes the preview first, then saves the picture at this row's "url" and hands
                // the saved path to a MediaScanCallback.
                ToolScreen.saveImage(activity, _data.get(position).get("url"), "图标", path -> new MediaScanCallback(this, path, 5));
            });
            ok.setOnClickListener(new app.ui.activity.DialogClickListener(dialog, 5));
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }
        }
    }
}
