/*
 * Builds the first home page from two sources: the config.json response, whose 轮播 rows fill the
 * banner, and the fixed TOOLS table, whose names fill a filterable button list. The view binding
 * lives from onCreateView to onDestroyView, and every late callback checks it for null before
 * touching views. The refresh gesture and the first display both go through loadConfig. The search
 * and show-all actions reach the adapter's filter through static methods that take the fragment,
 * and a tapped row sends its name to all eight ToolMenuDispatcher dispatch methods.
 */
package ui.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import app.http.HttpRequest;
import app.main.R;
import app.media.MediaUtils;
import ui.app.ItemClickListener;
import ui.app.click.ToolMenuDispatcher;
import ztku.cc.databinding.FragmentHome1Binding;

/**
 * Home page 1: the banner of config.json and a searchable list of every tool name; a row runs its
 * name through the eight dispatch methods, as a Home3 chip does.
 */
public class Home1Fragment extends Fragment {

    /** Every tool name of ToolMenuDispatcher, in its order. */
    private static final int[] TOOLS = {
            R.string.ksong, R.string.netease_song, R.string.pic_load, R.string.extract_audio,
            R.string.bilibili, R.string.gif_maker, R.string.web_fetch, R.string.lanzou_play,
            R.string.video_clear, R.string.image_clear, R.string.relative_calc, R.string.unit_conversion,
            R.string.date_calculate, R.string.word_split, R.string.morse_code, R.string.base_translate,
            R.string.rc4, R.string.small_digit, R.string.special_characters, R.string.mini_english,
            R.string.utf8, R.string.simple_power, R.string.my_ip, R.string.dictionary, R.string.phone_location,
            R.string.idioms, R.string.online_music, R.string.abbreviated, R.string.emoticon, R.string.rubbish,
            R.string.icon_search, R.string.metal_detection, R.string.random_choice, R.string.random_article,
            R.string.lucky_wheel, R.string.current_position, R.string.current_latitude,
            R.string.personality_test, R.string.tianGou, R.string.hand_sign, R.string.server_position,
            R.string.ip_address, R.string.wp_version, R.string.other, R.string.network_priority,
            R.string.traffic_monitor, R.string.ad_block, R.string.wifi, R.string.modify_name,
            R.string.resolution, R.string.statusBar, R.string.dynamicWallpaper, R.string.fontSize,
            R.string.shake, R.string.love_talk, R.string.qq_voice, R.string.ruler, R.string.live_iptv,
            R.string.live_china, R.string.hide_video_commercial, R.string.search_video, R.string.compass,
            R.string.level, R.string.protractor, R.string.clock, R.string.led, R.string.code_obtain,
            R.string.short_urlJump, R.string.draw, R.string.day_news, R.string.history, R.string.issue_spots,
            R.string.pic_color, R.string.avatar_make, R.string.pic_quality, R.string.pic_colorize,
            R.string.picture_search, R.string.gif, R.string.qrCode, R.string.pic_watermark, R.string.pic_grid,
            R.string.color_picture, R.string.pic_hide, R.string.textDraw, R.string.mosaic,
            R.string.pic_compress, R.string.pic_grey, R.string.pic_blur, R.string.pic_lowPoly,
            R.string.pic_sketch, R.string.wallpaper_down, R.string.sgame, R.string.avatar_down};

    private FragmentHome1Binding binding;
    private ToolListAdapter adapter;

    public static Home1Fragment newInstance(String param1, String param2) {
        return new Home1Fragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field until onDestroyView sets it to null.
        binding = FragmentHome1Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One map per tool with only a "name" key, holding the resolved text rather than the
        // resource id, so rows and dispatch both use the shown text.
        ArrayList<HashMap<String, Object>> rows = new ArrayList<>();
        for (int id : TOOLS) {
            HashMap<String, Object> row = new HashMap<>();
            row.put("name", getString(id));
            rows.add(row);
        }
        adapter = new ToolListAdapter(rows);
        // Each time notifyDataSetChanged is called, onChanged shows the "no" view if filterDatas
        // is empty and hides it otherwise; the null check covers calls after onDestroyView.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (binding != null) binding.no.setVisibility(adapter.filterDatas.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        binding.rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rv.setAdapter(adapter);
        // Starts hidden because the first list holds every entry of TOOLS and so is never empty.
        binding.no.setVisibility(View.GONE);
        binding.fab.setOnClickListener(new HomeClickListener(this, 0));
        binding.add.setOnClickListener(new HomeClickListener(this, 1));
        // A pull refresh and the first display fetch config.json the same way; the layout argument
        // is not used because the response callback ends the refresh through binding.root.
        binding.root.setOnRefreshListener(layout -> loadConfig());
        loadConfig();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /** GET config.json, then the banner shows its 轮播 rows. */
    private void loadConfig() {
        // Uses the same config address as Home3Fragment.
        HttpRequest request = HttpRequest.create(requireContext(), Home3Fragment.CONFIG_URL);
        request.addHeader("Charset", "UTF-8");
        request.callback = new MediaUtils() {
            @Override
            public void onError(String message, Exception e) {
                // The response can arrive after onDestroyView has cleared binding; it is then
                // dropped.
                if (binding == null) return;
                // A null exception means the body arrived, so the refresh is reported as
                // successful and the banner is rebuilt; on failure only the indicator stops.
                binding.root.finishRefresh(e == null);
                if (e == null) showBanner(message);
            }
        };
        request.execute();
    }

    private void showBanner(String body) {
        try {
            HashMap<String, Object> map = new Gson().fromJson(body, new TypeToken<HashMap<String, Object>>() {}.getType());
            // map.get returns a value that Gson built with its own generic types, so it is written
            // back to JSON and read again to get an ArrayList of HashMaps. A missing 轮播 key gives
            // the JSON null, which reads back as null and ends the method on the next line.
            ArrayList<HashMap<String, Object>> rows = new Gson().fromJson(new Gson().toJson(map.get("轮播")),
                    new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
            if (rows == null) return;
            ArrayList<StringPair> pages = new ArrayList<>();
            for (HashMap<String, Object> row : rows) {
                // String.valueOf turns a missing 轮播图 or 轮播地址 into the text "null" rather than
                // failing.
                pages.add(new StringPair(String.valueOf(row.get("轮播图")), String.valueOf(row.get("轮播地址"))));
            }
            binding.bannerView.setBannerData(pages);
            binding.bannerView.loadImage((banner, model, view, position) -> {
                Glide.with(this).load(((StringPair) model).first).into((ImageView) view);
                // The click listener receives the parsed rows and the page position as well as the
                // model.
                view.setOnClickListener(new ItemClickListener(new Home3FragmentHolder(this), model, rows, position, 1));
            });
        } catch (Exception e) {
            // A malformed body only prints its error, leaving the previous banner in place.
            e.printStackTrace();
        }
    }

    /** fab: asks for a name and filters the list by it. */
    public static void onSearchClick(Home1Fragment fragment, View view) {
        AlertDialog dialog = new MaterialAlertDialogBuilder(fragment.requireContext()).create();
        View content = View.inflate(fragment.requireContext(), R.layout.dialog_input, null);
        dialog.setView(content);
        MaterialButton confirmButton = content.findViewById(R.id.ensure);
        MaterialButton cancelButton = content.findViewById(R.id.cancel);
        TextInputLayout textInputLayout = content.findViewById(R.id.tv);
        TextInputEditText inputEditText = content.findViewById(R.id.et);
        textInputLayout.setHint(R.string.home_search_hint);
        confirmButton.setText(R.string.ensure);
        cancelButton.setText(R.string.cancel);
        confirmButton.setOnClickListener(v -> dialog.dismiss());
        cancelButton.setOnClickListener(v -> {
            dialog.dismiss();
            // The text is trimmed before filtering, so "  wifi " filters by "wifi".
            fragment.adapter.getFilter().filter(String.valueOf(inputEditText.getText()).trim());
        });
        dialog.show();
    }

    /** add: the whole list again. */
    public static void onMoreClick(Home1Fragment fragment, View view) {
        // adapter is set in onViewCreated, so calling this before the view exists throws a
        // NullPointerException.
        fragment.adapter.getFilter().filter("");
    }

    public class ToolListAdapter extends RecyclerView.Adapter<ButtonViewHolder> implements Filterable {
        public ArrayList<HashMap<String, Object>> mDatas;
        public ArrayList<HashMap<String, Object>> filterDatas;

        public ToolListAdapter(ArrayList<HashMap<String, Object>> datas) {
            // Both fields start as the same list; counting and binding read only filterDatas, so
            // whatever list ends up in filterDatas is what the rows show.
            mDatas = datas;
            filterDatas = datas;
        }

        @NonNull
        @Override
        public ButtonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ButtonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_button, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ButtonViewHolder holder, int position) {
            // position indexes filterDatas, the shown list, never mDatas, so a filtered row still
            // yields its own name.
            String name = String.valueOf(filterDatas.get(position).get("name"));
            holder.button.setText(name);
            holder.button.setOnClickListener(v -> {
                android.content.Context context = v.getContext();
                // The row stores no category, so the name is offered to all eight methods in this
                // fixed order.
                ToolMenuDispatcher.dispatchDownloadTools(context, name);
                ToolMenuDispatcher.dispatchCalcTools(context, name);
                ToolMenuDispatcher.dispatchTextTools(context, name);
                ToolMenuDispatcher.dispatchUtilityTools(context, name);
                ToolMenuDispatcher.dispatchDialogTools(context, name);
                ToolMenuDispatcher.dispatchSystemTools(context, name);
                ToolMenuDispatcher.dispatchSensorTools(context, name);
                ToolMenuDispatcher.dispatchPictureTools(context, name);
            });
        }

        @Override
        public int getItemCount() {
            return filterDatas.size();
        }

        @Override
        public Filter getFilter() {
            // A new filter object is made on every call and bound to this adapter.
            return new ToolListFilter(this);
        }
    }
}
