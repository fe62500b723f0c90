/*
 * Shows one wallpaper category as a three-column grid of thumbnails, thirty per request. The
 * category id and name come from the intent. The first page is requested in onCreate and handled
 * by Wallpaper1LoadCallback, and load-more goes through handleItemClick to
 * Wallpaper1LoadMoreCallback. The callbacks read and replace the activity's state through the
 * static accessors. Tapping a thumbnail opens a dialog whose two buttons load the full-size "wp"
 * image as a bitmap, either to set it as the wallpaper or to save it.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.http.HttpRequest;
import app.main.R;
import app.utils.AppUtils;
import ztku.cc.databinding.ItemWallpaperBinding;

/**
 * One adesk category's wallpapers (extras "id", "name"), 30 a page; a tap offers to set or save one.
 */
public class Wallpaper1Activity extends AppCompatActivity {
    public SmartRefreshLayout srl;
    public RecyclerView rv;

    /**
     * Category id from the "id" extra; every page URL is built from it.
     */
    private String id;
    private HashMap<String, Object> response = new HashMap<>();
    private HashMap<String, Object> res = new HashMap<>();
    /**
     * Starts empty, so the first load-more before any reply would ask for skip=0.
     */
    private ArrayList<HashMap<String, Object>> verticalList = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> moreVerticalList = new ArrayList<>();
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper1);
        srl = findViewById(R.id.srl);
        rv = findViewById(R.id.rv);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("name"));
        id = getIntent().getStringExtra("id");
        // Three thumbnails per row.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        // Load-more on the refresh layout goes through handleItemClick, which requests the next
        // page.
        srl.setOnLoadMoreListener(layout -> handleItemClick(this, layout));

        // The loading dialog is shown only for the first page, not for load-more requests.
        AppUtils.hideKeyboardAndShowLoading(this);
        // Skip 0 asks for the first thirty wallpapers of the category.
        HttpRequest request = HttpRequest.create(this, pageUrl(0));
        request.callback = new Wallpaper1LoadCallback(this);
        request.execute();
    }

    /**
     * The page size is fixed at 30 and skip is the offset, so skip=60 asks for entries 61 to 90. A
     * null id becomes the text "null" in the path.
     */
    private String pageUrl(int skip) {
        return "https://service.picasso.adesk.com/v1/vertical/category/" + id + "/vertical?limit=30&skip=" + skip;
    }

    // Load-more: the next 30 after those shown.
    public static void handleItemClick(Wallpaper1Activity activity, RefreshLayout layout) {
        // The offset is the current size of verticalList, so with 30 entries shown the request
        // uses skip=30.
        HttpRequest request = HttpRequest.create(activity, activity.pageUrl(getItems(activity).size()));
        request.callback = new Wallpaper1LoadMoreCallback(activity);
        request.execute();
    }

    // Accessors used by the load and save callbacks.
    public static void setResponse(Wallpaper1Activity activity, HashMap<String, Object> map) {
        activity.response = map;
    }

    public static HashMap<String, Object> getResponse(Wallpaper1Activity activity) {
        return activity.response;
    }

    public static void setRes(Wallpaper1Activity activity, HashMap<String, Object> map) {
        activity.res = map;
    }

    public static HashMap<String, Object> getRes(Wallpaper1Activity activity) {
        return activity.res;
    }

    public static void setVerticalList(Wallpaper1Activity activity, ArrayList<HashMap<String, Object>> list) {
        activity.verticalList = list;
    }

    public static ArrayList<HashMap<String, Object>> getItems(Wallpaper1Activity activity) {
        return activity.verticalList;
    }

    public static void setMoreVerticalList(Wallpaper1Activity activity, ArrayList<HashMap<String, Object>> list) {
        activity.moreVerticalList = list;
    }

    public static ArrayList<HashMap<String, Object>> getNewItems(Wallpaper1Activity activity) {
        return activity.moreVerticalList;
    }

    public static Uri getImageUri(Wallpaper1Activity activity) {
        return activity.imageUri;
    }

    public static void setImageUri(Wallpaper1Activity activity, Uri uri) {
        activity.imageUri = uri;
    }

    public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
        /**
         * Outer activity, kept for Glide and dialog calls and read by the static option handlers.
         */
        public final Wallpaper1Activity activity = Wallpaper1Activity.this;
        /**
         * Holds the caller's list reference, not a copy.
         */
        ArrayList<HashMap<String, Object>> _data;

        public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
            _data = _arr;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(ItemWallpaperBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ItemWallpaperBinding binding = holder.binding;
            // The shared item layout's text views and overlay view are hidden, so only the image
            // shows.
            binding.textView.setVisibility(View.GONE);
            binding.textView2.setVisibility(View.GONE);
            binding.view.setVisibility(View.GONE);
            // The grid loads the "thumb" URL, while setting or saving uses the larger "wp" URL.
            Glide.with(activity).load(String.valueOf(_data.get(position).get("thumb"))).into(binding.imageView);
            // The position is read when the click happens, not captured at bind time.
            binding.cardview.setOnClickListener(v -> showOptions(holder.getBindingAdapterPosition()));
        }

        // Dialog with the picture: 设置壁纸 and 保存.
        private void showOptions(int position) {
            // A new dialog with the image_layout view is built for every tap.
            AlertDialog dialog = new MaterialAlertDialogBuilder(activity).create();
            View view = View.inflate(activity, R.layout.image_layout, null);
            dialog.setView(view);
            ImageView image = view.findViewById(R.id.image);
            MaterialButton ok = view.findViewById(R.id.ok);
            MaterialButton cancel = view.findViewById(R.id.cancel);
            Glide.with(activity).load(String.valueOf(_data.get(position).get("thumb"))).into(image);
            // The ok button is relabelled to set the wallpaper and the cancel button to save the
            // image.
            ok.setText(R.string.wallpaper_set);
            cancel.setText(R.string.image_save);
            ok.setOnClickListener(new WallpaperDialogClickListener(this, dialog, position, 0));
            cancel.setOnClickListener(new WallpaperDialogClickListener(this, dialog, position, 1));
            dialog.show();
        }

        // 设置壁纸
        public static void onFirstOption(Recyclerview1Adapter adapter, AlertDialog dialog, int position, View view) {
            // The dialog closes first, and the loading dialog covers the download of the full-size
            // image.
            dialog.dismiss();
            AppUtils.hideKeyboardAndShowLoading(adapter.activity);
            // asBitmap makes Glide deliver a decoded Bitmap to Wallpaper1SetCallback instead of a
            // Drawable.
            Glide.with(adapter.activity).asBitmap().load(String.valueOf(adapter._data.get(position).get("wp"))).into(new Wallpaper1SetCallback(adapter));
        }

        // 保存
        public static void onSecondOption(Recyclerview1Adapter adapter, AlertDialog dialog, int position, View view) {
            dialog.dismiss();
            AppUtils.hideKeyboardAndShowLoading(adapter.activity);
            // Same download as setting the wallpaper, but the bitmap and the clicked view go to
            // Wallpaper1SaveCallback.
            Glide.with(adapter.activity).asBitmap().load(String.valueOf(adapter._data.get(position).get("wp"))).into(new Wallpaper1SaveCallback(adapter, view));
        }

        @Override
        public int getItemCount() {
            return _data.size();
        }

        /**
         * Keeps the view binding so the bind step reaches the item views without a lookup.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            final ItemWallpaperBinding binding;

            public ViewHolder(ItemWallpaperBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
