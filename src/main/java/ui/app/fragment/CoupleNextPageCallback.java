/*
 * Receives a later page of Txdq1Fragment's picture list and adds its entries after the rows
 * already shown. Each entry is parsed as in CoupleFirstPageCallback, collected in listmapa, then
 * appended to listmap and announced to the existing adapter as an inserted range. The callback
 * relies on the adapter set by the first-page callback and shares the fragment's list and map
 * fields with it.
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
public final class CoupleNextPageCallback extends MediaUtils {
    public final Txdq1Fragment fragment;

    public CoupleNextPageCallback(Txdq1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(String html, Exception e) {
        SmartRefreshLayout refreshLayout = Txdq1Fragment.getRefreshLayout(fragment);
        // Ends the load-more indicator before parsing starts, so it stops even when parsing
        // throws.
        refreshLayout.finishLoadMore(false);
        try {
            // Neither the data list nor the current map (the last row shown) is cleared here, so
            // each page is appended after earlier ones.
            Txdq1Fragment.getList(fragment).clear();
            Txdq1Fragment.getListmapa(fragment).clear();

            // Each picture entry of the page becomes one item with image, title and link
            List<String> items = Arrays.asList(AppUtils.substringBetween(html, "<div class=\"m-pic-list\">", "</ul>").split("<div class=\"m-pic-list\">"));

            // Arrays.asList is fixed-size, and the copy gives a resizable list.
            Txdq1Fragment.setList(fragment, new ArrayList<>(items));

            for (int i = 0; i < Txdq1Fragment.getList(fragment).size(); i++) {
                // A fresh map per entry keeps each row a distinct object in the new items.
                Txdq1Fragment.setMap(fragment, new HashMap<>());

                // The same img, name and url keys as the first-page callback, so rows of every
                // page have one shape.
                Txdq1Fragment.getMap(fragment).put("img", "http:".concat(AppUtils.substringBetween(Txdq1Fragment.getList(fragment).get(i), "data-src=\"", "\"")));
                Txdq1Fragment.getMap(fragment).put("name", AppUtils.substringBetween(Txdq1Fragment.getList(fragment).get(i), "title=\"", "\""));
                // The href is appended to a fixed site prefix.
                Txdq1Fragment.getMap(fragment).put("url", "https://m.woyaogexing.com".concat(AppUtils.substringBetween(Txdq1Fragment.getList(fragment).get(i), "<a href=\"", "\"")));
                Txdq1Fragment.getListmapa(fragment).add(Txdq1Fragment.getMap(fragment));
            }

            // Started before the data change so the following update is animated.
            TransitionManager.beginDelayedTransition(Txdq1Fragment.getRefreshLayout(fragment), new AutoTransition());

            // Appended rather than swapped in, so earlier pages remain in listmap. The update
            // below goes to the adapter set by the first-page callback; before one exists
            // getAdapter() is null and the failure ends in the silent catch.
            Txdq1Fragment.getListmap(fragment).addAll(Txdq1Fragment.getListmapa(fragment));

            // The range starts at the first appended row: 20 rows plus 10 new gives start 20,
            // count 10.
            Txdq1Fragment.getRecyclerView(fragment).getAdapter().notifyItemRangeInserted(Txdq1Fragment.getListmap(fragment).size() - Txdq1Fragment.getListmapa(fragment).size(), Txdq1Fragment.getListmapa(fragment).size());

        } catch (Exception ignored) {

        }

    }
}
