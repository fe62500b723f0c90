/*
 * Handles the first page of Txdq2Fragment's picture list. The fetched HTML arrives through
 * onError. The callback ends the refresh indicator and clears the fragment's lists, then builds
 * one map per picture entry with img, name and url keys. Finally it installs a fresh
 * Recyclerview1Adapter over the data list. All state sits in Txdq2Fragment behind static accessors
 * and is shared with MaleNextPageCallback.
 */
package ui.app.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.media.MediaUtils;
import app.utils.AppUtils;

/**
 * Fills the fragment's items from the fetched page.
 */
public final class MaleFirstPageCallback extends MediaUtils {
    public final Txdq2Fragment fragment;

    public MaleFirstPageCallback(Txdq2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(String html, Exception e) {
        // Stopped first, so the indicator ends even when parsing fails.
        Txdq2Fragment.getRefreshLayout(fragment).finishRefresh(false);
        // Every exception below is swallowed, so a page without the expected markers can leave the
        // lists empty while the indicator has already stopped.
        try {


            // Emptied so each call replaces earlier items rather than appending.
            Txdq2Fragment.getTempMap(fragment).clear();
            Txdq2Fragment.getItemList(fragment).clear();
            Txdq2Fragment.getDataList(fragment).clear();

            // One piece per picture entry of the page
            List<String> items = Arrays.asList(AppUtils.substringBetween(html, "<div class=\"m-pic-list\">", "</ul>").split("<div class=\"m-pic-list\">"));
            // Copied because Arrays.asList is fixed-size, so the next clear() would throw.
            Txdq2Fragment.setItemList(fragment, new ArrayList<>(items));
            // substringBetween returns the text after the first marker, so piece 0 is already the
            // first entry. Three markers before the closing tag give three pieces.
            for (int i = 0; i < Txdq2Fragment.getItemList(fragment).size(); i++) {


                // A new map per entry; reusing one would make every item the same map.
                Txdq2Fragment.setTempMap(fragment, new HashMap<>());
                Txdq2Fragment.getTempMap(fragment).put("img", "http:".concat(AppUtils.substringBetween(Txdq2Fragment.getItemList(fragment).get(i), "data-src=\"", "\"")));
                Txdq2Fragment.getTempMap(fragment).put("name", AppUtils.substringBetween(Txdq2Fragment.getItemList(fragment).get(i), "title=\"", "\""));
                Txdq2Fragment.getTempMap(fragment).put("url", "https://m.woyaogexing.com".concat(AppUtils.substringBetween(Txdq2Fragment.getItemList(fragment).get(i), "<a href=\"", "\"")));
                // The map goes into the data list, which is the list the new adapter is built on.
                Txdq2Fragment.getDataList(fragment).add(Txdq2Fragment.getTempMap(fragment));
            }

            TransitionManager.beginDelayedTransition(Txdq2Fragment.getRefreshLayout(fragment), new AutoTransition());
            // A new adapter, rather than a notify call, because the first page replaces every row.
            // fragment.new is needed because Recyclerview1Adapter is an inner class.
            Txdq2Fragment.getRecyclerView(fragment).setAdapter(fragment.new Recyclerview1Adapter(Txdq2Fragment.getDataList(fragment)));
        } catch (Exception ignored) {

        }
    }
}
