/*
 * Handles the first page of Txdq5Fragment's picture list. The HTML comes in through onError. The
 * refresh indicator is ended and the fragment's map, list and listmap are cleared. The entries are
 * then parsed into maps with img, name and url, and a fresh Recyclerview1Adapter over listmap
 * replaces the current adapter. All state lives in Txdq5Fragment behind static accessors that
 * SceneryNextPageCallback uses too.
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
public final class SceneryFirstPageCallback extends MediaUtils {
    public final Txdq5Fragment fragment;

    public SceneryFirstPageCallback(Txdq5Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(String html, Exception e) {
        // Stopped first, so the indicator ends even when parsing fails.
        Txdq5Fragment.getRefreshLayout(fragment).finishRefresh(false);
        // Any exception from here on is swallowed, so malformed HTML can leave the cleared lists
        // empty.
        try {


            // Emptied so each call replaces earlier items rather than appending.
            Txdq5Fragment.getMap(fragment).clear();
            Txdq5Fragment.getList(fragment).clear();
            Txdq5Fragment.getListmap(fragment).clear();

            // One piece per picture entry of the page
            List<String> items = Arrays.asList(AppUtils.substringBetween(html, "<div class=\"m-pic-list\">", "</ul>").split("<div class=\"m-pic-list\">"));
            // Copied because Arrays.asList is fixed-size, so the next clear() would throw.
            Txdq5Fragment.setList(fragment, new ArrayList<>(items));
            // Piece 0 is already the first entry, because substringBetween drops the text up to
            // and including the first marker. Two markers give two pieces.
            for (int i = 0; i < Txdq5Fragment.getList(fragment).size(); i++) {


                // A new map per entry; reusing one would make every item the same map.
                Txdq5Fragment.setMap(fragment, new HashMap<>());
                Txdq5Fragment.getMap(fragment).put("img", "http:".concat(AppUtils.substringBetween(Txdq5Fragment.getList(fragment).get(i), "data-src=\"", "\"")));
                Txdq5Fragment.getMap(fragment).put("name", AppUtils.substringBetween(Txdq5Fragment.getList(fragment).get(i), "title=\"", "\""));
                Txdq5Fragment.getMap(fragment).put("url", "https://m.woyaogexing.com".concat(AppUtils.substringBetween(Txdq5Fragment.getList(fragment).get(i), "<a href=\"", "\"")));
                // listmap is the list handed to the new adapter below.
                Txdq5Fragment.getListmap(fragment).add(Txdq5Fragment.getMap(fragment));
            }

            TransitionManager.beginDelayedTransition(Txdq5Fragment.getRefreshLayout(fragment), new AutoTransition());
            // Replaces the adapter instead of notifying it, since this page discards every earlier
            // row.
            Txdq5Fragment.getRecyclerView(fragment).setAdapter(fragment.new Recyclerview1Adapter(Txdq5Fragment.getListmap(fragment)));
        } catch (Exception ignored) {

        }
    }
}
