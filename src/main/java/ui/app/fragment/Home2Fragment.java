/*
 * Builds a home page of six collapsible tool groups. onViewCreated resolves each GROUPS row to
 * strings and gives flow N+1 a MenuChipAdapter of type N. All six adapters share one
 * HomeFragmentHolder for this fragment. It then gives each of thirteen views a Home2ClickListener
 * that carries the view's index. The static handleClickN methods get the fragment back and toggle
 * one flow through its binding, so they work only while the view exists. GROUPS row order, the
 * flows array and the handler numbering must stay aligned.
 */
package ui.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.main.R;
import ztku.cc.databinding.FragmentHome2Binding;
import ztku.cc.ui.app.widget.AutoFlowLayout;

/**
 * Home page 2: the tools in six chip groups (MenuClickListener types 0-5); a card tap shows or
 * hides its group.
 */
public class Home2Fragment extends Fragment {

    /** Labels of MenuClickListener types 0-5, in its order. */
    private static final int[][] GROUPS = {
            {R.string.qrCode, R.string.pic_watermark, R.string.pic_color, R.string.pic_grid, R.string.color_picture,
                    R.string.pic_hide, R.string.textDraw, R.string.mosaic, R.string.pic_compress, R.string.pic_grey,
                    R.string.pic_blur, R.string.pic_lowPoly, R.string.pic_sketch, R.string.gif, R.string.wallpaper_down,
                    R.string.avatar_down, R.string.sgame, R.string.picture_search, R.string.pic_colorize,
                    R.string.pic_quality, R.string.avatar_make},
            {R.string.simple_power, R.string.rubbish, R.string.idioms, R.string.dictionary, R.string.online_music,
                    R.string.abbreviated, R.string.emoticon, R.string.icon_search, R.string.my_ip, R.string.phone_location},
            {R.string.pic_load, R.string.extract_audio, R.string.bilibili, R.string.video_clear, R.string.image_clear,
                    R.string.gif_maker, R.string.web_fetch, R.string.lanzou_play, R.string.ksong, R.string.netease_song},
            {R.string.relative_calc, R.string.unit_conversion, R.string.date_calculate},
            {R.string.word_split, R.string.morse_code, R.string.base_translate, R.string.rc4, R.string.small_digit,
                    R.string.special_characters, R.string.mini_english, R.string.utf8},
            {R.string.current_position, R.string.current_latitude, R.string.personality_test, R.string.tianGou,
                    R.string.hand_sign, R.string.server_position, R.string.metal_detection, R.string.random_article,
                    R.string.random_choice, R.string.lucky_wheel}};

    /**
     * Set in onCreateView and set to null in onDestroyView. It is non-null only while the view
     * exists, and every handler below dereferences it.
     */
    private FragmentHome2Binding binding;

    public static Home2Fragment newInstance(String param1, String param2) {
        return new Home2Fragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The third argument, false, leaves attaching the root to the fragment manager, which adds
        // the returned view itself.
        binding = FragmentHome2Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One holder is shared by all six adapters, and their MenuClickListeners reach this
        // fragment through it.
        HomeFragmentHolder holder = new HomeFragmentHolder(this);
        // Position i must match GROUPS row i: flow1 gets type 0 and flow6 gets type 5.
        AutoFlowLayout[] flows = {binding.flow1, binding.flow2, binding.flow3, binding.flow4, binding.flow5, binding.flow6};
        // The loop is bounded by GROUPS.length, so a seventh row would make flows[6] throw
        // ArrayIndexOutOfBoundsException.
        for (int type = 0; type < GROUPS.length; type++) {
            String[] labels = new String[GROUPS[type].length];
            // getString needs an attached context, which onViewCreated has.
            for (int i = 0; i < labels.length; i++) labels[i] = getString(GROUPS[type][i]);
            // The type is the row index: the third row, whose ten labels start with pic_load,
            // becomes type 2.
            flows[type].setAdapter(new MenuChipAdapter(this, labels, type, holder));
        }
        // Thirteen views, and each one's array position (0-12) is the index its listener is given.
        // card1 is 0 and vipTextView3 is 12.
        View[] cards = {binding.card1, binding.card2, binding.card3, binding.card4, binding.card5, binding.card6,
                binding.card7, binding.card8, binding.card9, binding.card10,
                binding.vipTextView1, binding.vipTextView2, binding.vipTextView3};
        // Each view gets its own listener, because the index is fixed at construction.
        for (int i = 0; i < cards.length; i++) cards[i].setOnClickListener(new Home2ClickListener(this, i));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * VISIBLE becomes GONE, so a collapsed group takes no layout space. Any other state, including
     * INVISIBLE, becomes VISIBLE.
     */
    private void toggle(View flow) {
        flow.setVisibility(flow.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Reached for index 0 (card1) and toggles flow1, the type-0 group. Each following handler N
     * toggles flow N+1.
     */
    public static void handleClick0(Home2Fragment fragment, View view) {
        fragment.toggle(fragment.binding.flow1);
    }

    public static void handleClick1(Home2Fragment fragment, View view) {
        fragment.toggle(fragment.binding.flow2);
    }

    public static void handleClick2(Home2Fragment fragment, View view) {
        fragment.toggle(fragment.binding.flow3);
    }

    public static void handleClick3(Home2Fragment fragment, View view) {
        fragment.toggle(fragment.binding.flow4);
    }

    public static void handleClick4(Home2Fragment fragment, View view) {
        fragment.toggle(fragment.binding.flow5);
    }

    /**
     * The last handler with an effect: index 5 (card6) toggles flow6.
     */
    public static void handleClick5(Home2Fragment fragment, View view) {
        fragment.toggle(fragment.binding.flow6);
    }

    // Cards 7-10 and the three VIP texts have no content to act on.
    public static void handleClick6(Home2Fragment fragment, View view) {
    }

    public static void handleClick7(Home2Fragment fragment, View view) {
    }

    public static void handleClick8(Home2Fragment fragment, View view) {
    }

    public static void handleClick9(Home2Fragment fragment, View view) {
    }

    public static void handleClick10(Home2Fragment fragment, View view) {
    }

    public static void handleClick11(Home2Fragment fragment, View view) {
    }

    /**
     * Catch-all entry that, like handlers 6-11, changes nothing.
     */
    public static void handleClickDefault(Home2Fragment fragment, View view) {
    }
}
