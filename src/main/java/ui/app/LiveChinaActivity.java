/*
 * Loads a channel list from listUrl and shows it as a plain text list. onCreate shows loading and
 * requests the list with LiveChinaLoadCallback. That callback works on this activity through the
 * static accessors for itemMap, lines and itemList. Tapping a row starts PlayerActivity with the
 * row's url and name. Subclasses such as IptvActivity change only listUrl and titleRes.
 */
package ui.app;

import android.content.Intent;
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

import java.util.ArrayList;
import java.util.HashMap;

import app.http.HttpRequest;
import app.main.R;
import app.utils.AppUtils;

/** 央视直播: a "name,url" channel list (LiveChinaLoadCallback); a tap plays the channel in PlayerActivity. */
public class LiveChinaActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public LinearLayout root;
    public RecyclerView rv;
    /**
     * Swapped through setItemMap, so code holding the old map does not see the new one.
     */
    private HashMap<String, Object> itemMap = new HashMap<>();
    /**
     * Replaced through setLines, not cleared in place.
     */
    private ArrayList<String> lines = new ArrayList<>();
    /**
     * Final with no setter, so the same list object lasts for the activity's life and an adapter
     * built on it sees later additions.
     */
    private final ArrayList<HashMap<String, Object>> itemList = new ArrayList<>();

    /** The channel list this screen loads. */
    protected String listUrl() {
        return "https://tools.example/livechina.txt";
    }

    /**
     * A hook for the toolbar title, read once in onCreate.
     */
    protected int titleRes() {
        return R.string.live_china;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_china);
        toolbar = findViewById(R.id.toolbar);
        root = findViewById(R.id.root);
        rv = findViewById(R.id.rv);
        toolbar.setTitle(getString(titleRes()));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The layout manager is set before the request, so the list can show as soon as an adapter
        // arrives.
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Shows loading at once, since the list is fetched when the screen opens.
        AppUtils.hideKeyboardAndShowLoading(this);
        HttpRequest request = HttpRequest.create(this, listUrl());
        request.addHeader("Charset", "UTF-8");
        request.callback = new LiveChinaLoadCallback(this);
        request.execute();
    }

    public static HashMap<String, Object> getItemMap(LiveChinaActivity act) {
        return act.itemMap;
    }

    public static void setItemMap(LiveChinaActivity act, HashMap<String, Object> map) {
        act.itemMap = map;
    }

    public static ArrayList<String> getLines(LiveChinaActivity act) {
        return act.lines;
    }

    public static void setLines(LiveChinaActivity act, ArrayList<String> lines) {
        act.lines = lines;
    }

    public static ArrayList<HashMap<String, Object>> getItemList(LiveChinaActivity act) {
        return act.itemList;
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
            HashMap<String, Object> item = _data.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(String.valueOf(item.get("name")));
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(LiveChinaActivity.this, PlayerActivity.class);
                // The url is trimmed, so surrounding whitespace such as a trailing \r from a text
                // line is removed before it reaches PlayerActivity.
                intent.putExtra("url", String.valueOf(item.get("url")).trim());
                intent.putExtra("name", String.valueOf(item.get("name")));
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return _data.size();
        }
    }
}
