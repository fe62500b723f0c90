/*
 * Builds a home page with three chip areas. flow1 lists TOOLS through a ChipLabelAdapter, and
 * flow3 lists four item labels through a MenuChipAdapter of type 6. flow2 is filled later from a
 * JSON config fetched over HTTP. All three adapters share one Home3FragmentHolder. The request
 * starts on every view creation, and its callback only touches the UI if the binding still exists
 * when the reply returns.
 */
package ui.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.http.HttpRequest;
import app.main.R;
import app.media.MediaUtils;
import ztku.cc.databinding.FragmentHome3Binding;

/**
 * Home page 3: the system and sensor tools (and the "18" entry) as chips, the link chips of
 * config.json, and four item chips.
 */
public class Home3Fragment extends Fragment {

    /**
     * Package-visible, and fetched once each time the view is created.
     */
    static final String CONFIG_URL = "https://config.example/app/raw/master/config.json";

    /** dispatchSystemTools and dispatchSensorTools labels, then the "18" entry. */
    private static final int[] TOOLS = {
            R.string.ip_address, R.string.wp_version, R.string.other, R.string.network_priority,
            R.string.traffic_monitor, R.string.ad_block, R.string.wifi, R.string.modify_name, R.string.resolution,
            R.string.statusBar, R.string.dynamicWallpaper, R.string.fontSize, R.string.shake,
            R.string.love_talk, R.string.qq_voice, R.string.ruler, R.string.live_iptv, R.string.live_china,
            R.string.hide_video_commercial, R.string.search_video, R.string.compass, R.string.level,
            R.string.protractor, R.string.clock, R.string.led, R.string.code_obtain, R.string.short_urlJump,
            R.string.draw, R.string.day_news, R.string.history, R.string.issue_spots, R.string.home3_hidden_section};

    /**
     * Valid only between onCreateView and onDestroyView. The HTTP callback checks it for null
     * before using it.
     */
    private FragmentHome3Binding binding;
    /**
     * Created in onViewCreated and read again by showLinks, so the link chips share it with the
     * other two adapters.
     */
    private Home3FragmentHolder holder;
    /**
     * Set in onViewCreated. Until then it is null, and so is what getItems returns.
     */
    private String[] items;

    public static Home3Fragment newInstance(String param1, String param2) {
        return new Home3Fragment();
    }

    /**
     * Static accessor for the four item labels. It returns null before onViewCreated has run.
     */
    public static String[] getItems(Home3Fragment fragment) {
        return fragment.items;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHome3Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        holder = new Home3FragmentHolder(this);
        String[] labels = new String[TOOLS.length];
        for (int i = 0; i < labels.length; i++) labels[i] = getString(TOOLS[i]);
        // The same labels are passed twice, once as a List view of the array and once as the array
        // itself.
        binding.flow1.setAdapter(new ChipLabelAdapter(holder, Arrays.asList(labels), labels));
        // This order fixes the positions the type-6 listener receives: 0 is the plain item, and
        // 1-3 are images a-c.
        items = new String[]{getString(R.string.home3_item_plain), getString(R.string.home3_item_image_a),
                getString(R.string.home3_item_image_b), getString(R.string.home3_item_image_c)};
        // Type 6 comes after the six Home2 groups, which use types 0-5.
        binding.flow3.setAdapter(new MenuChipAdapter(this, items, 6, holder));
        // requireContext throws if the fragment is detached, but in onViewCreated it is attached.
        HttpRequest request = HttpRequest.create(requireContext(), CONFIG_URL);
        request.addHeader("Charset", "UTF-8");
        // The reply arrives through onError. A null exception means the message is the response
        // body.
        request.callback = new MediaUtils() {
            @Override
            public void onError(String message, Exception e) {
                // If the view was destroyed before the reply came, binding is null and the reply
                // is dropped.
                if (e == null && binding != null) showLinks(message);
            }
        };
        request.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Expects a JSON object whose "链接" value is an array of objects. Each object's "名称" becomes a
     * chip label, and the whole maps are handed to the adapter.
     */
    private void showLinks(String body) {
        try {
            // Parsed first as a generic map, so the nested value can be re-read below with a typed
            // token.
            HashMap<String, Object> map = new Gson().fromJson(body, new TypeToken<HashMap<String, Object>>() {}.getType());
            // The value is written back to JSON and parsed again as a list of maps. A missing key
            // serializes to "null", which parses to a null list.
            ArrayList<HashMap<String, Object>> links = new Gson().fromJson(new Gson().toJson(map.get("链接")),
                    new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
            if (links == null) return;
            String[] names = new String[links.size()];
            // String.valueOf turns a missing name into the label "null".
            for (int i = 0; i < names.length; i++) names[i] = String.valueOf(links.get(i).get("名称"));
            binding.flow2.setAdapter(new ChipTagAdapter(holder, links, names, links));
        } catch (Exception e) {
            // Any parse failure leaves flow2 empty and only prints the trace. For example, an
            // empty body parses to a null map, so map.get throws and lands here.
            e.printStackTrace();
        }
    }
}
