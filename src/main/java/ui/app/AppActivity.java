package ui.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.main.R;
import app.utils.AppUtils;
import ztku.cc.ui.app.utils.ApkInfo;

/** 应用管理: lists the installed apps; the search filters by name; a tap exports the APK. */
public class AppActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public LinearLayout root;
    public SearchView searchView;
    public RecyclerView rv;
    /** Every installed app (filled by getAllApk). */
    private final ArrayList<ApkInfo> items = new ArrayList<>();
    /** The rows on show: all apps or the filtered ones. */
    private ArrayList<ApkInfo> apks = new ArrayList<>();
    private Recyclerview1Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        toolbar = findViewById(R.id.toolbar);
        root = findViewById(R.id.root);
        searchView = findViewById(R.id.searchView);
        rv = findViewById(R.id.rv);
        toolbar.setTitle(getString(R.string.modify_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        rv.setLayoutManager(new LinearLayoutManager(this));
        searchView.setOnQueryTextListener(new AppSearchListener(this));
        AppUtils.hideKeyboardAndShowLoading(this);
        new RefreshTask(this, this).start();
    }

    /** Reads the installed (non-system) apps; runs off the main thread. */
    public void getAllApk() {
        PackageManager pm = getPackageManager();
        ArrayList<ApkInfo> list = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) continue;
            ApkInfo apk = new ApkInfo();
            apk.packageName = info.packageName;
            apk.path = app.sourceDir;
            apk.name = String.valueOf(app.loadLabel(pm));
            apk.version = info.versionName;
            apk.icon = app.loadIcon(pm);
            list.add(apk);
        }
        items.clear();
        items.addAll(list);
    }

    public void filter(String query) {
        ArrayList<ApkInfo> filtered = new ArrayList<>();
        for (ApkInfo apk : items) {
            if (apk.name.toLowerCase().contains(query.toLowerCase())) filtered.add(apk);
        }
        if (adapter != null) adapter.filteredList(filtered);
        bindList(this, filtered);
    }

    public static List<ApkInfo> getApks(AppActivity act) {
        return act.apks;
    }

    /** The file to export for an app: its installed APK. */
    public static String getSavePath(AppActivity act, String path) {
        return path;
    }

    /** Copies src into dir/name, creating dir. */
    public static void saveFile(String src, String dir, String name) {
        File folder = new File(dir);
        folder.mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(new File(folder, name))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Recyclerview1Adapter getAdapter(AppActivity act) {
        return act.adapter;
    }

    public static void setAdapter(AppActivity act, Recyclerview1Adapter adapter) {
        act.adapter = adapter;
    }

    public static ArrayList<ApkInfo> getItems(AppActivity act) {
        return act.items;
    }

    public static void bindList(AppActivity act, ArrayList<ApkInfo> list) {
        act.apks = list;
    }

    public class Recyclerview1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final AppActivity activity = AppActivity.this;
        public ArrayList<ApkInfo> _data;

        public Recyclerview1Adapter(ArrayList<ApkInfo> data) {
            _data = data;
        }

        public void filteredList(ArrayList<ApkInfo> list) {
            _data = list;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ApkInfo apk = _data.get(position);
            ((ImageView) holder.itemView.findViewById(R.id.icon)).setImageDrawable(apk.icon);
            ((TextView) holder.itemView.findViewById(R.id.name)).setText(apk.name);
            ((TextView) holder.itemView.findViewById(R.id.version)).setText(apk.version);
            holder.itemView.setOnClickListener(v -> {
                AppUtils.hideKeyboardAndShowLoading(activity);
                new ApkSaveTask(this, activity, holder.getBindingAdapterPosition()).start();
            });
        }

        @Override
        public int getItemCount() {
            return _data.size();
        }
    }
}
