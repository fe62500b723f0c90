/*
 * Hosts four avatar pages in a ViewPager2 with a TabLayout above it. A FragmentStateAdapter builds
 * the fragment for each position, and TabLayoutMediator labels each tab from the avatar_tabs
 * string array through configureTab.
 */
package ui.app;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Arrays;
import java.util.List;

import app.main.R;
import ui.app.fragment.Txdq1Fragment;
import ui.app.fragment.Txdq2Fragment;
import ui.app.fragment.Txdq3Fragment;
import ui.app.fragment.Txdq5Fragment;

/**
 * 头像大全: four avatar pages (情侣, 男生, 女生, 风景) under a tab row.
 */
public class AvatarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.avatar_down);
        TabLayout tabs = findViewById(R.id.tabs);
        ViewPager2 pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Positions 0 to 2 map to Txdq1 to Txdq3. Every other position, which here is only
                // 3, gets Txdq5Fragment.
                switch (position) {
                    case 0:
                        return Txdq1Fragment.newInstance();
                    case 1:
                        return Txdq2Fragment.newInstance();
                    case 2:
                        return Txdq3Fragment.newInstance();
                    default:
                        return Txdq5Fragment.newInstance();
                }
            }

            @Override
            public int getItemCount() {
                // This must stay at four to match the switch above. avatar_tabs must hold at least
                // four titles, or titles.get fails in configureTab.
                return 4;
            }
        });
        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.avatar_tabs));
        // attach() comes after setAdapter because the mediator builds one tab per adapter item
        // when it attaches.
        new TabLayoutMediator(tabs, pager, (tab, position) -> configureTab(titles, tab, position)).attach();
    }

    public static void configureTab(List titles, TabLayout.Tab tab, int position) {
        // titles is a raw List, so each element is cast to CharSequence before use as tab text.
        tab.setText((CharSequence) titles.get(position));
    }
}
