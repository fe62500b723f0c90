/*
 * Adapts MainActivity's static tab setup to TabLayoutMediator by forwarding each tab and its
 * position, together with the activity held from construction, to MainActivity.setupTab.
 */
package app.main;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class MainTabConfigurer implements TabLayoutMediator.TabConfigurationStrategy {
    public final MainActivity activity;

    public MainTabConfigurer(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        MainActivity.setupTab(this.activity, tab, i);
    }
}
