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
        boolean isEmpty = charString.isEmpty();
        Home1Fragment.ToolListAdapter companyInfoAdapter = this.adapter;
        // Runs on the filter's worker thread: the adapter's list is only swapped in publishResults,
        // on the UI thread.
        ArrayList<HashMap<String, Object>> filtered;
        if (isEmpty) {
            // An empty query shows the full list itself, not a copy.
            filtered = companyInfoAdapter.mDatas;
        } else {
            ArrayList<HashMap<String, Object>> arrayList = new ArrayList<>();
            for (int i = 0; i < companyInfoAdapter.mDatas.size(); i++) {
                // A row with no "name" becomes the text "null", so the query "nu" matches it.
                // Lowercasing uses the default locale.
                if (String.valueOf(companyInfoAdapter.mDatas.get(i).get("name")).toLowerCase().contains(charString.toLowerCase())) {
                    arrayList.add(companyInfoAdapter.mDatas.get(i));
                }
            }
            filtered = arrayList;
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        filterResults.values = filtered;
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        Home1Fragment.ToolListAdapter companyInfoAdapter = this.adapter;
        // The list is read back from the results, which hold the list built in performFiltering.
        companyInfoAdapter.filterDatas = (ArrayList) filterResults.values;
        companyInfoAdapter.notifyDataSetChanged();
    }
}
