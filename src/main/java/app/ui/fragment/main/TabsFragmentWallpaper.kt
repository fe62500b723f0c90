/*
 * Keeps the list state shared with the fetch classes: listmap for shown items, nextPage for a
 * load-more batch, and currentNextStart as the paging offset read by getLoadUrl. One
 * RefreshLoadListener serves both pull-down and load-more, and tab changes re-run the refresh.
 * Each fetch runs in the fragment's lifecycleScope, so it stops with the fragment.
 */
package app.ui.fragment.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import factories.DeferredProvider
import kotlinx.coroutines.launch
import app.main.R
import ztku.cc.adapter.WallpaperAdapter
import ztku.cc.databinding.FragmentTabsWallpaperBinding

/**
 * The main screen's wallpaper page. Its tabs pick one of three loads: 0 the wallpaper categories,
 * 1 the adesk categories, 2 the newest wallpapers of [currentContent] (paged by load-more).
 */
class TabsFragmentWallpaper : Fragment() {
    val binding: FragmentTabsWallpaperBinding by lazy(DeferredProvider(6, this) as () -> FragmentTabsWallpaperBinding)

    /**
     * Card clicks read this list by position, and it is cleared on every refresh.
     */
    @JvmField
    var listmap = ArrayList<HashMap<String, Any>>()

    @JvmField
    var nextPage = ArrayList<HashMap<String, Any>>()

    /**
     * Becomes the start query parameter, and a refresh resets it to 0.
     */
    @JvmField
    var currentNextStart = 0

    @JvmField
    var wallpaperAdapter: WallpaperAdapter? = null

    /** The category whose newest wallpapers tab 2 pages. */
    var currentContent = "0"

    private var currentTab = 0

    /**
     * For example, content "0" with currentNextStart 20 gives a URL ending in cateid/0?start=20.
     */
    fun getLoadUrl(content: String): String =
        "https://wallpapers.example/api/wallpaper/wallpaperall/cateid/$content?start=$currentNextStart"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val listener = RefreshLoadListener(this)
        binding.srl.setOnRefreshListener(listener)
        binding.srl.setOnLoadMoreListener(listener)
        // Off at first because the initial tab, 0, has no paging.
        binding.srl.setEnableLoadMore(false)
        for (title in resources.getStringArray(R.array.wallpaper_tabs)) {
            binding.tabs.addTab(binding.tabs.newTab().setText(title))
        }
        // Registered after the tabs are added, so their automatic first selection does not fire
        // it. The autoRefresh below makes the first load.
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                currentTab = tab.position
                binding.srl.setEnableLoadMore(currentTab == 2)
                // Runs the refresh listener, which reloads the new tab from its first page.
                binding.srl.autoRefresh()
            }

            // Tapping the tab that is already selected does not reload.
            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        binding.srl.autoRefresh()
        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String?, param2: String?) = TabsFragmentWallpaper().apply {
            arguments = Bundle().apply {
                putString("param1", param1)
                putString("param2", param2)
            }
        }

        /** Pull-down: reloads the current tab from its first page. */
        @JvmStatic
        fun setupRefresh(fragment: TabsFragmentWallpaper, layout: SmartRefreshLayout) {
            // Clearing and notifying before the fetch removes the old tab's items at once, instead
            // of leaving them visible under the new tab.
            fragment.listmap.clear()
            fragment.binding.rv.adapter?.notifyDataSetChanged()
            fragment.currentNextStart = 0
            fragment.lifecycleScope.launch {
                // Any position other than 0 and 1 loads the newest wallpapers.
                when (fragment.currentTab) {
                    0 -> FetchWallpaperCategories(fragment).fetch()
                    1 -> FetchMeiTuCategories(fragment).fetch()
                    else -> FetchWallpaperNewData(fragment).fetch()
                }
            }
        }

        /** Load-more of tab 2: appends the next page of the newest wallpapers. */
        @JvmStatic
        fun loadMore(fragment: TabsFragmentWallpaper, layout: RefreshLayout) {
            // listmap is left alone, so the new page adds to what is already shown.
            fragment.nextPage.clear()
            fragment.lifecycleScope.launch {
                FetchWallpaperNextPage(fragment).fetch()
            }
        }
    }
}
