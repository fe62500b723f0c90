/*
 * Runs the search over Home1Fragment's tool list. performFiltering picks rows out of
 * adapter.mDatas, which filtering never changes. publishResults stores the result in
 * adapter.filterDatas and redraws. An empty query restores the whole list.
 */
package ui.app.fragment;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Filters the adapter's rows by a case-insensitive substring match on each row's "name" value.
 */
public final class ToolListFilter extends Filter {
    public final Home1Fragment.ToolListAdapter adapter;

    public ToolListFilter(Home1Fragment.ToolListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        // The constraint must not be null, or toString() throws.
        String charString = charSequence.toString();
        // Runs on the filter's worker thread: the adapter's list is only swapped in publishResults,
        // on the UI thread.
        ArrayList<HashMap<String, Object>> filtered;
        if (charString.isEmpty()) {
            // An empty query shows the full list itself, not a copy.
            filtered = adapter.mDatas;
        } else {
            // Matches keep the order they have in mDatas. The query "co" over Compass, Clock and
            // Color yields Compass and Color, since "clock" has no "co".
            ArrayList<HashMap<String, Object>> matches = new ArrayList<>();
            for (int i = 0; i < adapter.mDatas.size(); i++) {
                // A row with no "name" becomes the text "null", so the query "nu" matches it.
                // Lowercasing uses the default locale.
                if (String.valueOf(adapter.mDatas.get(i).get("name")).toLowerCase().contains(charString.toLowerCase())) {
                    // The same map objects are added, so the filtered list shares rows with
                    // mDatas.
                    matches.add(adapter.mDatas.get(i));
                }
            }
            filtered = matches;
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        filterResults.values = filtered;
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        // The list is read back from the results, which hold the list built in performFiltering.
        adapter.filterDatas = (ArrayList) filterResults.values;
        // A full redraw, since rows can appear or vanish at any position.
        adapter.notifyDataSetChanged();
    }
}
