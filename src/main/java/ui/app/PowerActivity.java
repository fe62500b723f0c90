/*
 * Loads hero names into a three-column grid. After a hero and one of four platforms are chosen, it
 * fetches and shows three place names for that pair. Both requests follow the same pattern: show
 * loading, send with a UTF-8 charset header, and let a callback parse the reply. Both callbacks
 * take the reply text from onError's message, close the loading dialog first and drop parse errors
 * silently. The heroes list is shared with the adapter, so the hero callback refills it in place
 * and notifies.
 */
package ui.app;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.http.HttpRequest;
import app.main.R;
import app.media.MediaUtils;
import app.utils.AppUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 王者荣耀最低战力地区查询: the hero list; a hero and a platform give the places with the lowest
 * combat power for a title.
 */
public class PowerActivity extends AppCompatActivity {
    /**
     * The dialog entries. The chosen index, 0 to 3, is sent as the type parameter.
     */
    private static final String[] PLATFORMS = {"安卓QQ", "安卓微信", "苹果QQ", "苹果微信"};
    ViewGroup root;
    View card;
    TextView textView;
    RecyclerView rv;
    /**
     * The same instance the adapter holds. It must be refilled in place; a new list would not
     * reach the grid.
     */
    private final ArrayList<HashMap<String, Object>> heroes = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power);
        root = findViewById(R.id.root);
        card = findViewById(R.id.card);
        textView = findViewById(R.id.textView);
        rv = findViewById(R.id.rv);
        ToolScreen.setUp(this, R.string.simple_power);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setAdapter(new Recyclerview1Adapter(heroes));
        // Loading stays up until HeroListCallback closes it.
        AppUtils.hideKeyboardAndShowLoading(this);
        HttpRequest request = HttpRequest.create(this, "https://tools.example/power/heroes");
        request.addHeader("Charset", "UTF-8");
        request.callback = new HeroListCallback(this);
        request.execute();
    }

    // The hero list: a JSON array of names
    static final class HeroListCallback extends MediaUtils {
        final PowerActivity activity;

        HeroListCallback(PowerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(String message, Exception error) {
            AppUtils.loadingDialog.dismiss();
            try {
                // A reply that is not a JSON array throws here, before clear, so the previous list
                // stays.
                ArrayList<String> names = new Gson().fromJson(message, new TypeToken<ArrayList<String>>() {}.getType());
                activity.heroes.clear();
                for (String name : names) {
                    HashMap<String, Object> row = new HashMap<>();
                    // Each row keeps only name, the key the adapter and the place request both
                    // read.
                    row.put("name", name);
                    activity.heroes.add(row);
                }
                activity.rv.getAdapter().notifyDataSetChanged();
            } catch (Exception ignored) {
            }
        }
    }

    // The places of one hero and platform: {"province","city","area"}
    static final class PowerCallback extends MediaUtils {
        final PowerActivity activity;

        PowerCallback(PowerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(String message, Exception error) {
            AppUtils.loadingDialog.dismiss();
            try {
                // A missing key prints as null in the text below.
                HashMap<String, Object> map = new Gson().fromJson(message, new TypeToken<HashMap<String, Object>>() {}.getType());
                // The card is revealed only after a reply parses.
                ToolScreen.show(activity.root, activity.card);
                activity.textView.setText("省：" + map.get("province") + "\n市：" + map.get("city") + "\n区县：" + map.get("area"));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Rows of tools_text_item. The adapter keeps the list it is given.
     */
    public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
        ArrayList<HashMap<String, Object>> _data;
        /**
         * The enclosing activity, used to build the dialogs and requests.
         */
        PowerActivity activity = PowerActivity.this;

        public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
            _data = _arr;
        }

        // A platform was picked for the hero at position: ask for its places
        public static void onDialogClick(Recyclerview1Adapter adapter, int position, DialogInterface dialog, int which) {
            // Dismissing first closes the choice list as soon as a platform is tapped.
            dialog.dismiss();
            PowerActivity activity = adapter.activity;
            AppUtils.hideKeyboardAndShowLoading(activity);
            HttpRequest request = HttpRequest.create(activity, "https://tools.example/power?hero="
                    + Uri.encode(String.valueOf(adapter._data.get(position).get("name"))) + "&type=" + which);
            request.addHeader("Charset", "UTF-8");
            request.callback = new PowerCallback(activity);
            request.execute();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tools_text_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            TextView textview1 = holder.itemView.findViewById(R.id.textview1);
            HashMap<String, Object> row = _data.get(position);
            textview1.setText(String.valueOf(row.get("name")));
            // row and position are captured at bind time, so the dialog uses the row shown when
            // the item was bound.
            holder.itemView.setOnClickListener(v -> new MaterialAlertDialogBuilder(activity)
                    .setTitle(String.valueOf(row.get("name")))
                    .setSingleChoiceItems(PLATFORMS, -1, (dialog, which) -> Recyclerview1Adapter.onDialogClick(this, position, dialog, which))
                    .show());
        }

        @Override
        public int getItemCount() {
            return _data.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }
        }
    }
}
