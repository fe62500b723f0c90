/*
 * Shows one avatar set as a three-column picture grid. onCreate titles the toolbar from the "name"
 * extra, shows the loading dialog and requests the page at the "url" extra. PageCallback then
 * pulls every picture address out of the returned body, fills the shared images list and attaches
 * a new Recyclerview1Adapter over it. Tapping a card opens showOptions. Its save button leads to
 * ItemClick, which loads the picture as a bitmap and hands it to ImageSaveCallback. A second
 * request, sent alongside the first, queries the login endpoint with the stored device id.
 */
package ui.app;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.http.HttpRequest;
import app.main.R;
import app.media.MediaUtils;
import app.ui.activity.DialogClickListener;
import app.utils.AppUtils;
import ztku.cc.adapter.ItemClickListener;
import ztku.cc.data.UserInfo;
import ztku.cc.databinding.ItemWallpaperBinding;

/**
 * One avatar set (extras "name", "img", "url"): a grid of the pictures the page at "url" names;
 * a tap offers to save one.
 */
public class Avatar1Activity extends AppCompatActivity {
    private static final Pattern IMAGE = Pattern.compile("https?://[^\\s\"'<>]+?\\.(?:jpg|jpeg|png|webp)", Pattern.CASE_INSENSITIVE);

    public UserInfo userInfo;
    public Context context;
    public RecyclerView rv;
    /**
     * Each row is a map with the single key "img". The same list instance is handed to every
     * adapter built in PageCallback.
     */
    private final ArrayList<HashMap<String, Object>> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_avatar1);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("name"));
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(this, 3));

        AppUtils.hideKeyboardAndShowLoading(this);
        // PageCallback overrides only onError, which receives both the page body and any
        // exception.
        HttpRequest request = HttpRequest.create(this, getIntent().getStringExtra("url"));
        request.callback = new PageCallback();
        request.execute();

        // The user's VIP state (ResponseHandler 0), asked as MainActivity asks it.
        HttpRequest login = HttpRequest.create(this, app.main.Config.INSTANCE.getAPI() + "/api.php?do=login&uid="
                + app.main.MainActivity.Companion.prefs(this).getString("Device_UUID", ""));
        // If "Device_UUID" was never stored, the uid parameter is sent empty.
        login.callback = new ResponseHandler(0, this);
        login.execute();
    }

    // Collects every picture address of the page, in order, once each.
    private final class PageCallback extends MediaUtils {
        @Override
        public void onError(String body, Exception e) {
            // The loading dialog is closed on every outcome. The null check covers the case where
            // it was never created.
            if (AppUtils.loadingDialog != null) {
                AppUtils.loadingDialog.dismiss();
            }
            // The list is cleared before parsing, so a failed or repeated response shows an empty
            // grid instead of stale rows.
            images.clear();
            // Addresses are parsed only when there is no exception and the body is non-null.
            // Otherwise the list stays empty, but an adapter is still attached below.
            if (e == null && body != null) {
                // The set drops repeats and keeps first-seen order. A page naming a.jpg, b.png,
                // a.jpg gives two cells: a.jpg, then b.png.
                LinkedHashSet<String> found = new LinkedHashSet<>();
                Matcher m = IMAGE.matcher(body);
                while (m.find()) {
                    found.add(m.group());
                }
                for (String img : found) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("img", img);
                    images.add(map);
                }
            }
            rv.setAdapter(new Recyclerview1Adapter(images));
        }
    }

    public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
        /**
         * This field lets the static ItemClick reach the activity through the adapter it is given.
         */
        public final Avatar1Activity activity = Avatar1Activity.this;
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
            // The item layout also has text and overlay views. All three are hidden, so only the
            // picture shows.
            binding.textView.setVisibility(View.GONE);
            binding.textView2.setVisibility(View.GONE);
            binding.view.setVisibility(View.GONE);
            Glide.with(activity).load(String.valueOf(_data.get(position).get("img"))).into(binding.imageView);
            // The position is read when the tap happens, not at bind time, so a recycled holder
            // reports the row it currently shows.
            binding.cardview.setOnClickListener(v -> showOptions(holder.getBindingAdapterPosition()));
        }

        // Dialog with the picture: 保存 and close.
        private void showOptions(int position) {
            AlertDialog dialog = new MaterialAlertDialogBuilder(activity).create();
            View view = View.inflate(activity, R.layout.image_layout, null);
            dialog.setView(view);
            ImageView image = view.findViewById(R.id.image);
            MaterialButton ok = view.findViewById(R.id.ok);
            MaterialButton cancel = view.findViewById(R.id.cancel);
            Glide.with(activity).load(String.valueOf(_data.get(position).get("img"))).into(image);
            ok.setText(R.string.image_save);
            cancel.setText(R.string.ensure);
            // The listener carries this adapter, the dialog and the row, which are exactly the
            // arguments ItemClick takes.
            ok.setOnClickListener(new ItemClickListener(this, dialog, position, 2));
            cancel.setOnClickListener(new DialogClickListener(dialog, 1));
            dialog.show();
        }

        // 保存: the picture goes to <ext>/<app_name>/头像大全/.
        public static void ItemClick(Recyclerview1Adapter adapter, AlertDialog dialog, int position, View view) {
            // The dialog closes before the loading indicator appears. The indicator stays up while
            // Glide fetches the full bitmap for ImageSaveCallback.
            dialog.dismiss();
            AppUtils.hideKeyboardAndShowLoading(adapter.activity);
            Glide.with(adapter.activity).asBitmap().load(String.valueOf(adapter._data.get(position).get("img"))).into(new ImageSaveCallback(adapter, view));
        }

        public static void onDialogClick1(AlertDialog dialog, View view) {
            dialog.dismiss();
        }

        @Override
        public int getItemCount() {
            // The count follows the list given to the constructor, so an empty page gives an empty
            // grid.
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
