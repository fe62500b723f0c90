/*
 * Shows the wallpaper categories as a two-column grid. The list is fetched in one request in
 * onCreate, and WallpaperLoadCallback gets the reply. That callback reads and replaces response,
 * res and categories through the static accessors. Each tile shows the category name and cover. A
 * tap starts Wallpaper1Activity with the category id and name, which becomes that screen's page
 * URL and title.
 */
package ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import app.http.HttpRequest;
import app.main.R;
import app.utils.AppUtils;
import ztku.cc.databinding.ItemWallpaperBinding;

/**
 * 壁纸大全: a grid of the adesk wallpaper categories; a tap opens the category's wallpapers.
 */
public class WallpaperActivity extends AppCompatActivity {
    public ViewGroup root;
    public RecyclerView rv;

    /**
     * These fields start empty, so the getters return empty maps and an empty list until the
     * callback replaces them.
     */
    private HashMap<String, Object> response = new HashMap<>();
    private HashMap<String, Object> res = new HashMap<>();
    private ArrayList<HashMap<String, Object>> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        root = findViewById(R.id.root);
        rv = findViewById(R.id.rv);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.wallpaper_down);
        // Two category tiles per row.
        rv.setLayoutManager(new GridLayoutManager(this, 2));

        // The loading dialog is shown before the single request for the whole category list; there
        // is no paging.
        AppUtils.hideKeyboardAndShowLoading(this);
        HttpRequest request = HttpRequest.create(this, "https://service.picasso.adesk.com/v1/vertical/category");
        request.callback = new WallpaperLoadCallback(this);
        request.execute();
    }

    // Accessors used by WallpaperLoadCallback.
    public static void setResponse(WallpaperActivity activity, HashMap<String, Object> map) {
        activity.response = map;
    }

    public static HashMap<String, Object> getResponse(WallpaperActivity activity) {
        return activity.response;
    }

    public static void setRes(WallpaperActivity activity, HashMap<String, Object> map) {
        activity.res = map;
    }

    public static HashMap<String, Object> getRes(WallpaperActivity activity) {
        return activity.res;
    }

    public static void setCategories(WallpaperActivity activity, ArrayList<HashMap<String, Object>> list) {
        activity.categories = list;
    }

    public static ArrayList<HashMap<String, Object>> getItems(WallpaperActivity activity) {
        return activity.categories;
    }

    public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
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
            HashMap<String, Object> item = _data.get(position);
            // textView2 is hidden and textView shows the category name, unlike the wallpaper grid,
            // which hides both.
            binding.textView2.setVisibility(View.GONE);
            binding.textView.setText(String.valueOf(item.get("name")));
            // String.valueOf turns a missing cover into "null", which Glide is asked to load.
            Glide.with(WallpaperActivity.this).load(String.valueOf(item.get("cover"))).into(binding.imageView);
            // The listener captures the item bound here, so the extras always match the tile that
            // is shown.
            binding.cardview.setOnClickListener(v -> {
                Intent intent = new Intent(WallpaperActivity.this, Wallpaper1Activity.class);
                // The extras are sent as strings because Wallpaper1Activity reads them with
                // getStringExtra.
                intent.putExtra("id", String.valueOf(item.get("id")));
                intent.putExtra("name", String.valueOf(item.get("name")));
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return _data.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            final ItemWallpaperBinding binding;

            public ViewHolder(ItemWallpaperBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
