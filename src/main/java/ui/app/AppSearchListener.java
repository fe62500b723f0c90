/*
 * Filters the AppActivity app list as the search text changes: non-empty text goes to filter, and
 * empty text resets the adapter and the list to the full item set. Both callbacks return false,
 * leaving default handling to the SearchView.
 */
package ui.app;

import android.text.TextUtils;
import android.widget.SearchView;

public final class AppSearchListener implements SearchView.OnQueryTextListener {
    public final AppActivity activity;

    public AppSearchListener(AppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        if (!TextUtils.isEmpty(newText)) {
            activity.filter(newText);
        } else {
            AppActivity.getAdapter(activity).filteredList(AppActivity.getItems(activity));
            AppActivity.bindList(activity, AppActivity.getItems(activity));
        }
        return false;
    }
}
