/*
 * Lists nearby Wi-Fi networks with their signal levels. onCreate starts a WifiReverseTask with
 * this activity. loadWifiList fills wifiList from WifiManager's last scan results, one map per
 * network with "ssid" and "level". getWifiList returns that same list for building the adapter.
 * Rows use the two-line platform layout, with the SSID on top and the level in dBm below. No new
 * scan is started here.
 */
package ui.app;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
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
import java.util.List;

import app.main.R;

/** Wi-Fi list: the networks the Wi-Fi scan reports (SSID and signal level), loaded by WifiReverseTask. */
public class WifiActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public LinearLayout root;
    public RecyclerView rv;
    /**
     * Final and refilled in place, so the reference from getWifiList stays the same list across
     * loads.
     */
    private final ArrayList<HashMap<String, Object>> wifiList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi);
        toolbar = findViewById(R.id.toolbar);
        root = findViewById(R.id.root);
        rv = findViewById(R.id.rv);
        toolbar.setTitle(getString(R.string.wifi));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        rv.setLayoutManager(new LinearLayoutManager(this));
        new WifiReverseTask(this, this).start();
    }

    /** Fills the list from the last Wi-Fi scan (runs off the main thread). */
    public static void loadWifiList(WifiActivity act) {
        // WIFI_SERVICE is taken from the application context rather than the activity.
        WifiManager manager = (WifiManager) act.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Returns the results of the most recent scan the system holds; it does not start a scan.
        List<ScanResult> results = manager.getScanResults();
        // Cleared before the null check, so a null result leaves an empty list rather than stale
        // entries.
        act.wifiList.clear();
        if (results == null) return;
        for (ScanResult result : results) {
            HashMap<String, Object> map = new HashMap<>();
            // Hidden networks report an empty SSID, which shows as a blank first line.
            map.put("ssid", result.SSID);
            // level is RSSI in dBm, usually negative, such as -55, and is stored as a boxed
            // Integer.
            map.put("level", result.level);
            act.wifiList.add(map);
        }
    }

    public static List<HashMap<String, Object>> getWifiList(WifiActivity act) {
        return act.wifiList;
    }

    public class Recyclerview1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<HashMap<String, Object>> _data;

        public Recyclerview1Adapter(List<HashMap<String, Object>> data) {
            _data = data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // simple_list_item_2 provides text1 and text2, used for the SSID and the level.
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        /**
         * The second line joins the level with " dBm", so -55 shows as "-55 dBm", and a missing
         * level shows as "null dBm".
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(String.valueOf(_data.get(position).get("ssid")));
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(_data.get(position).get("level") + " dBm");
        }

        @Override
        public int getItemCount() {
            return _data.size();
        }
    }
}
