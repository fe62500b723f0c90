/*
 * Searches a keyword for pictures, with page 1 going to EmoticonLoadCallback and each load-more
 * fetching the next page into EmoticonLoadMoreCallback. page is shared by both paths: search
 * resets it and load-more advances it. items and moreItems are exposed through static getters and
 * setters for those callbacks. Recyclerview1Adapter draws each row's "url" picture, and a tapped
 * cell opens a preview whose two buttons save the picture to "表情包" or share its link.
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
import app.ui.activity.MediaScanListener;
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
 * 表情包搜索: a keyword gives a 3-column grid of pictures, with more pages on load-more; a picture can be saved or shared.
 */
public class EmoticonActivity extends AppCompatActivity {
    SmartRefreshLayout srl;
    RecyclerView rv;
    TextInputLayout textInputLayout;
    TextInputEditText textInputEditText;
    /**
     * This is the last page requested: search sets it to 1, and each load-more adds one before
     * asking, so a search followed by two load-mores has requested page 3.
     */
    int page = 1;
    private ArrayList<HashMap<String, Object>> items = new ArrayList<>();
    /**
     * moreItems holds results for a later page, separate from the list already shown.
     */
    private ArrayList<HashMap<String, Object>> moreItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoticon);
        srl = findViewById(R.id.srl);
        rv = findViewById(R.id.rv);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        ToolScreen.setUp(this, R.string.emoticon);
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 6));
        // Pull-to-refresh is off; only load-more at the bottom fetches data.
        srl.setEnableRefresh(false);
        srl.setOnLoadMoreListener(layout -> handleItemClick(this, layout));
        findViewById(R.id.search).setOnClickListener(new EmoticonClickListener(this, 0));
        findViewById(R.id.clear).setOnClickListener(new EmoticonClickListener(this, 1));
    }

    private static HttpRequest request(EmoticonActivity activity, int page) {
        // The keyword is trimmed and encoded, so "cat dog" on page 2 becomes
        // "...keyword=cat%20dog&page=2".
        HttpRequest request = HttpRequest.create(activity, "https://tools.example/emoticon?keyword="
                + Uri.encode(ToolScreen.text(activity.textInputEditText).trim()) + "&page=" + page);
        request.addHeader("Charset", "UTF-8");
        return request;
    }

    // The first page, with loading
    private static void search(EmoticonActivity activity) {
        if (ToolScreen.isEmpty(activity, activity.textInputLayout, activity.textInputEditText)) return;
        AppUtils.hideKeyboardAndShowLoading(activity);
        // The page is reset so the next load-more asks for page 2.
        activity.page = 1;
        HttpRequest request = request(activity, 1);
        request.callback = new EmoticonLoadCallback(activity);
        request.execute();
    }

    // The load-more callback of the refresh layout: the next page
    public static void handleItemClick(EmoticonActivity activity, RefreshLayout layout) {
        // With an empty input, the load-more spinner is ended as failed and page stays unchanged.
        if (Helpers.isEmpty(activity.textInputEditText)) {
            layout.finishLoadMore(false);
            return;
        }
        // Load-more reads the input as it is now, so editing the keyword after a search fetches
        // the next page of the new word.
        activity.page++;
        HttpRequest request = request(activity, activity.page);
        request.callback = new EmoticonLoadMoreCallback(activity);
        request.execute();
    }

    public static ArrayList<HashMap<String, Object>> getEmoticons(EmoticonActivity activity) {
        return activity.items;
    }

    public static void setEmoticons(EmoticonActivity activity, ArrayList<HashMap<String, Object>> list) {
        activity.items = list;
    }

    public static ArrayList<HashMap<String, Object>> getMoreEmoticons(EmoticonActivity activity) {
        return activity.moreItems;
    }

    public static void setMoreEmoticons(EmoticonActivity activity, ArrayList<HashMap<String, Object>> list) {
        activity.moreItems = list;
    }

    public static void handleFirstClick(EmoticonActivity activity, View view) {
        search(activity);
    }

    // Clears the input and the grid
    public static void handleSecondClick(EmoticonActivity activity, View view) {
        activity.textInputEditText.setText("");
        // The list is emptied in place; page is not reset here, but the next search resets it.
        activity.items.clear();
        if (activity.rv.getAdapter() != null) activity.rv.getAdapter().notifyDataSetChanged();
    }

    /**
     * Cells of recyclerview1 showing each row's "url" picture; a cell opens the preview dialog.
     * The adapter keeps the list it is given.
     */
    public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
        ArrayList<HashMap<String, Object>> _data;
        EmoticonActivity activity = EmoticonActivity.this;

        public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
            _data = _arr;
        }

        // The save button of the preview
        public static void ItemClick(Recyclerview1Adapter adapter, AlertDialog dialog, int position, View view) {
            dialog.dismiss();
            // The preview is dismissed first, and the picture's "url" is saved under "表情包" with a
            // MediaScanListener built with code 1 for this adapter.
            ToolScreen.saveImage(adapter.activity, adapter._data.get(position).get("url"), "表情包", path -> new MediaScanListener(1, adapter));
        }

        // The share button of the preview: shares the picture's link
        public static void handleItemClick(Recyclerview1Adapter adapter, AlertDialog dialog, ImageView image, int position, View view) {
            dialog.dismiss();
            ToolScreen.share(adapter.activity, String.valueOf(adapter._data.get(position).get("url")));
        }

        public static void onImageScanned(Recyclerview1Adapter adapter, String path, Uri uri) {
            // The MEDIA_SCANNER_SCAN_FILE broadcast for the file's uri asks the system to index
            // the picture, and the alert is posted to the UI thread so it can be shown even when
            // this runs on another thread.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(uri);
            adapter.activity.sendBroadcast(intent);
            adapter.activity.runOnUiThread(() -> ToolScreen.savedAlert(adapter.activity, path));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview1, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            ImageView imageview1 = holder.itemView.findViewById(R.id.imageview1);
            Glide.with(activity).load(_data.get(position).get("url")).into(imageview1);
            // Each listener captures the position it was bound with, and that position picks the
            // row for the preview.
            holder.itemView.findViewById(R.id.cardview1).setOnClickListener(v -> showImageDialog(position));
        }

        @Override
        public int getItemCount() {
            return _data.size();
        }

        // The preview: the picture with two buttons, as WebPictureActivity's
        private void showImageDialog(int position) {
            // The dialog is shown before its picture loads; the button named cancel is relabelled
            // as save and ok as share, and each gets its own click listener for this position.
            AlertDialog dialog = new MaterialAlertDialogBuilder(activity).create();
            View inflate = View.inflate(activity, R.layout.image_layout, null);
            dialog.setView(inflate);
            dialog.show();
            ImageView image = inflate.findViewById(R.id.image);
            MaterialButton cancel = inflate.findViewById(R.id.cancel);
            MaterialButton ok = inflate.findViewById(R.id.ok);
            Glide.with(activity).load(_data.get(position).get("url")).into(image);
            cancel.setText(activity.getString(R.string.save_tip));
            ok.setText(activity.getString(R.string.emoticon_share));
            cancel.setOnClickListener(new ztku.cc.adapter.ItemClickListener(this, dialog, position, 3));
            ok.setOnClickListener(new ItemClickListener(this, dialog, image, position, 0));
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }
        }
    }
}
