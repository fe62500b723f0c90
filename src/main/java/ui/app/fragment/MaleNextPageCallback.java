/*
 * Handles each further page of Txdq2Fragment's picture list. It ends the load-more indicator and
 * parses the HTML into img, name and url maps, like the first-page callback. The new maps are
 * collected in the fragment's new-items list, appended to the data list, and reported to the
 * existing adapter as one inserted range. It needs the adapter that MaleFirstPageCallback
 * installed, because it only notifies that adapter and never creates one.
 */
package ui.app.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import app.media.MediaUtils;
import app.utils.AppUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Turns a fetched page into item maps and appends them to the fragment's data list.
 */
public final class MaleNextPageCallback extends MediaUtils {
    public final Txdq2Fragment fragment;

    public MaleNextPageCallback(Txdq2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(String html, Exception e) {
        // Kept in a local only to end the indicator. The transition below fetches the layout
        // again.
        SmartRefreshLayout refreshLayout = Txdq2Fragment.getRefreshLayout(fragment);
        // Ends the load-more indicator before parsing starts, so it stops even when parsing
        // throws.
        refreshLayout.finishLoadMore(false);
        try {
            // Neither the data list nor the current map (the last row shown) is cleared here, so
            // each page is appended after earlier ones.
            Txdq2Fragment.getItemList(fragment).clear();
            // The new-items list is reused for every page, so it must be emptied first. Otherwise
            // the previous page's rows would be appended again and counted in the inserted range.
            Txdq2Fragment.getNewItems(fragment).clear();

            // Each picture entry of the page becomes one item with image, title and link
            List<String> items = Arrays.asList(AppUtils.substringBetween(html, "<div class=\"m-pic-list\">", "</ul>").split("<div class=\"m-pic-list\">"));

            // Arrays.asList is fixed-size, and the copy gives a resizable list.
            Txdq2Fragment.setItemList(fragment, new ArrayList<>(items));

            for (int i = 0; i < Txdq2Fragment.getItemList(fragment).size(); i++) {
                // A fresh map per entry keeps each row a distinct object in the new items.
                Txdq2Fragment.setTempMap(fragment, new HashMap<>());

                // As in the first page, the raw data-src text follows "http:" with nothing added
                // between them.
                Txdq2Fragment.getTempMap(fragment).put("img", "http:".concat(AppUtils.substringBetween(Txdq2Fragment.getItemList(fragment).get(i), "data-src=\"", "\"")));
                Txdq2Fragment.getTempMap(fragment).put("name", AppUtils.substringBetween(Txdq2Fragment.getItemList(fragment).get(i), "title=\"", "\""));
                // The href is appended to a fixed site prefix.
                Txdq2Fragment.getTempMap(fragment).put("url", "https://m.woyaogexing.com".concat(AppUtils.substringBetween(Txdq2Fragment.getItemList(fragment).get(i), "<a href=\"", "\"")));
                // Collected apart from the data list so the size of this page is known for the
                // notify call.
                Txdq2Fragment.getNewItems(fragment).add(Txdq2Fragment.getTempMap(fragment));
            }

            // Started before the data change so the following update is animated.
            TransitionManager.beginDelayedTransition(Txdq2Fragment.getRefreshLayout(fragment), new AutoTransition());

            // Must run before the notify call, whose start index is derived from the grown size.
            Txdq2Fragment.getDataList(fragment).addAll(Txdq2Fragment.getNewItems(fragment));

            // The range starts at the first appended row: 20 rows plus 10 new gives start 20,
            // count 10.
            Txdq2Fragment.getRecyclerView(fragment).getAdapter().notifyItemRangeInserted(Txdq2Fragment.getDataList(fragment).size() - Txdq2Fragment.getNewItems(fragment).size(), Txdq2Fragment.getNewItems(fragment).size());

        } catch (Exception ignored) {

        }

    }
}
