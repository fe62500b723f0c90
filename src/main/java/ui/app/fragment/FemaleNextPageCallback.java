/*
 * Receives a later page of Txdq3Fragment's picture list and adds its entries after the rows
 * already shown. Entries are parsed as in FemaleFirstPageCallback, collected in newItems, then
 * appended to items and announced to the existing adapter as an inserted range. It relies on the
 * adapter that the first-page callback set and shares the fragment's pieces and currentMap fields
 * with it.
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
public final class FemaleNextPageCallback extends MediaUtils {
    public final Txdq3Fragment fragment;

    public FemaleNextPageCallback(Txdq3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(String html, Exception e) {
        SmartRefreshLayout refreshLayout = Txdq3Fragment.getRefreshLayout(fragment);
        // Ends the load-more indicator before parsing starts, so it stops even when parsing
        // throws.
        refreshLayout.finishLoadMore(false);
        try {
            // Neither the data list nor the current map (the last row shown) is cleared here, so
            // each page is appended after earlier ones.
            Txdq3Fragment.getPieces(fragment).clear();
            Txdq3Fragment.getNewItems(fragment).clear();

            // Each picture entry of the page becomes one item with image, title and link
            List<String> items = Arrays.asList(AppUtils.substringBetween(html, "<div class=\"m-pic-list\">", "</ul>").split("<div class=\"m-pic-list\">"));

            // Arrays.asList is fixed-size, and the copy gives a resizable list.
            Txdq3Fragment.setPieces(fragment, new ArrayList<>(items));

            for (int i = 0; i < Txdq3Fragment.getPieces(fragment).size(); i++) {
                // A fresh map per entry keeps each row a distinct object in the new items.
                Txdq3Fragment.setCurrentMap(fragment, new HashMap<>());

                // The same img, name and url keys as the first-page callback, so rows of every
                // page have one shape.
                Txdq3Fragment.getCurrentMap(fragment).put("img", "http:".concat(AppUtils.substringBetween(Txdq3Fragment.getPieces(fragment).get(i), "data-src=\"", "\"")));
                Txdq3Fragment.getCurrentMap(fragment).put("name", AppUtils.substringBetween(Txdq3Fragment.getPieces(fragment).get(i), "title=\"", "\""));
                // The href is appended to a fixed site prefix.
                Txdq3Fragment.getCurrentMap(fragment).put("url", "https://m.woyaogexing.com".concat(AppUtils.substringBetween(Txdq3Fragment.getPieces(fragment).get(i), "<a href=\"", "\"")));
                Txdq3Fragment.getNewItems(fragment).add(Txdq3Fragment.getCurrentMap(fragment));
            }

            // Started before the data change so the following update is animated.
            TransitionManager.beginDelayedTransition(Txdq3Fragment.getRefreshLayout(fragment), new AutoTransition());

            // Appended rather than swapped in, so earlier pages remain in items. The update below
            // goes to the adapter set by the first-page callback; before one exists getAdapter()
            // is null and the failure ends in the silent catch.
            Txdq3Fragment.getItems(fragment).addAll(Txdq3Fragment.getNewItems(fragment));

            // The range starts at the first appended row: 20 rows plus 10 new gives start 20,
            // count 10.
            Txdq3Fragment.getRecyclerView(fragment).getAdapter().notifyItemRangeInserted(Txdq3Fragment.getItems(fragment).size() - Txdq3Fragment.getNewItems(fragment).size(), Txdq3Fragment.getNewItems(fragment).size());

        } catch (Exception ignored) {

        }

    }
}
