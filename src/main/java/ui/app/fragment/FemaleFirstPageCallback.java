/*
 * Receives the first page of Txdq3Fragment's picture list and rebuilds the list from it. The HTML
 * is cut into one piece per entry, each piece becomes a map of img, name and url, and the maps
 * fill the fragment's items list, which a new adapter then shows. The state belongs to the
 * fragment and is reached through static accessors, and FemaleNextPageCallback later appends to
 * the same items list.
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
public final class FemaleFirstPageCallback extends MediaUtils {
    public final Txdq3Fragment fragment;

    public FemaleFirstPageCallback(Txdq3Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The exception argument is never checked; whatever the parsing below throws is swallowed by
     * the empty catch.
     */
    @Override
    public final void onError(String html, Exception e) {
        // Stopped first, so the indicator ends even when parsing fails.
        Txdq3Fragment.getRefreshLayout(fragment).finishRefresh(false);
        try {


            // Emptied so each call replaces earlier items rather than appending.
            Txdq3Fragment.getCurrentMap(fragment).clear();
            Txdq3Fragment.getPieces(fragment).clear();
            Txdq3Fragment.getItems(fragment).clear();

            // One piece per picture entry of the page
            List<String> items = Arrays.asList(AppUtils.substringBetween(html, "<div class=\"m-pic-list\">", "</ul>").split("<div class=\"m-pic-list\">"));
            // Copied because Arrays.asList is fixed-size, so the next clear() would throw.
            Txdq3Fragment.setPieces(fragment, new ArrayList<>(items));
            for (int i = 0; i < Txdq3Fragment.getPieces(fragment).size(); i++) {


                // A new map per entry; reusing one would make every item the same map.
                Txdq3Fragment.setCurrentMap(fragment, new HashMap<>());
                Txdq3Fragment.getCurrentMap(fragment).put("img", "http:".concat(AppUtils.substringBetween(Txdq3Fragment.getPieces(fragment).get(i), "data-src=\"", "\"")));
                Txdq3Fragment.getCurrentMap(fragment).put("name", AppUtils.substringBetween(Txdq3Fragment.getPieces(fragment).get(i), "title=\"", "\""));
                Txdq3Fragment.getCurrentMap(fragment).put("url", "https://m.woyaogexing.com".concat(AppUtils.substringBetween(Txdq3Fragment.getPieces(fragment).get(i), "<a href=\"", "\"")));
                Txdq3Fragment.getItems(fragment).add(Txdq3Fragment.getCurrentMap(fragment));
            }

            TransitionManager.beginDelayedTransition(Txdq3Fragment.getRefreshLayout(fragment), new AutoTransition());
            // A new adapter over items replaces the previous one instead of the previous one being
            // notified.
            Txdq3Fragment.getRecyclerView(fragment).setAdapter(fragment.new Recyclerview1Adapter(Txdq3Fragment.getItems(fragment)));
        } catch (Exception ignored) {

        }
    }
}
