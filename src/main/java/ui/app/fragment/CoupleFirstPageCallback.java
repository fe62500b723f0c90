/*
 * Receives the first page of Txdq1Fragment's picture list and rebuilds the list from it. The page
 * HTML is cut into one piece per entry, each piece becomes a map of img, name and url, and the
 * maps fill the fragment's listmap, which a new adapter then shows. All state lives in the
 * fragment and is reached through its static accessors; CoupleNextPageCallback later appends to
 * the same listmap.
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
public final class CoupleFirstPageCallback extends MediaUtils {
    public final Txdq1Fragment fragment;

    public CoupleFirstPageCallback(Txdq1Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The exception argument is never checked; whatever the parsing below throws is swallowed by
     * the empty catch.
     */
    @Override
    public final void onError(String html, Exception e) {
        // Stopped first, so the indicator ends even when parsing fails.
        Txdq1Fragment.getRefreshLayout(fragment).finishRefresh(false);
        try {


            // Emptied so each call replaces earlier items rather than appending.
            Txdq1Fragment.getMap(fragment).clear();
            Txdq1Fragment.getList(fragment).clear();
            Txdq1Fragment.getListmap(fragment).clear();

            // One piece per picture entry of the page
            List<String> items = Arrays.asList(AppUtils.substringBetween(html, "<div class=\"m-pic-list\">", "</ul>").split("<div class=\"m-pic-list\">"));
            // Copied because Arrays.asList is fixed-size, so the next clear() would throw.
            Txdq1Fragment.setList(fragment, new ArrayList<>(items));
            for (int i = 0; i < Txdq1Fragment.getList(fragment).size(); i++) {


                // A new map per entry; reusing one would make every item the same map.
                Txdq1Fragment.setMap(fragment, new HashMap<>());
                Txdq1Fragment.getMap(fragment).put("img", "http:".concat(AppUtils.substringBetween(Txdq1Fragment.getList(fragment).get(i), "data-src=\"", "\"")));
                Txdq1Fragment.getMap(fragment).put("name", AppUtils.substringBetween(Txdq1Fragment.getList(fragment).get(i), "title=\"", "\""));
                Txdq1Fragment.getMap(fragment).put("url", "https://m.woyaogexing.com".concat(AppUtils.substringBetween(Txdq1Fragment.getList(fragment).get(i), "<a href=\"", "\"")));
                Txdq1Fragment.getListmap(fragment).add(Txdq1Fragment.getMap(fragment));
            }

            TransitionManager.beginDelayedTransition(Txdq1Fragment.getRefreshLayout(fragment), new AutoTransition());
            // A new adapter over listmap replaces the old one instead of the old one being
            // notified.
            Txdq1Fragment.getRecyclerView(fragment).setAdapter(fragment.new Recyclerview1Adapter(Txdq1Fragment.getListmap(fragment)));
        } catch (Exception ignored) {

        }
    }
}
