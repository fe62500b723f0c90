/*
 * Filters the adapter's full list of maps by whether each entry's lowercased "name" value contains
 * the typed text. performFiltering builds the list, and publishResults stores it in
 * adapter.filterDatas and refreshes the views, so mDatas is only read.
 */
package ui.app;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.HashMap;

public final class CompanyInfoFilter extends Filter {
	public final SearchActivity.CompanyInfoAdapter adapter;

	public CompanyInfoFilter(SearchActivity.CompanyInfoAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public FilterResults performFiltering(CharSequence charSequence) {
		String charString = charSequence.toString();
		// Runs on the filter's worker thread: the adapter's list is only swapped in publishResults.
		ArrayList<HashMap<String, Object>> filtered;
		// 没有过滤的内容，则使用源数据
		if (charString.isEmpty()) {
			// An empty query hands back the source list itself rather than a new list, so
			// filterDatas then refers to mDatas.
			filtered = adapter.mDatas;
		} else {
			ArrayList<HashMap<String, Object>> filteredList = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < adapter.mDatas.size(); i++) {
				// The name is lowercased but the query is used as typed. For example, the name
				// "Acme" matches "acm" but not "Acm". A missing name becomes the text "null"
				// through String.valueOf.
				if (String.valueOf(adapter.mDatas.get(i).get("name")).toLowerCase().contains(charString)) {
					filteredList.add(adapter.mDatas.get(i));
				}
			}
			filtered = filteredList;
		}
		FilterResults filterResults = new FilterResults();
		filterResults.values = filtered;
		return filterResults;
	}

	// 刷新界面
	@Override
	public void publishResults(CharSequence charSequence, FilterResults filterResults) {
		adapter.filterDatas = (ArrayList<HashMap<String, Object>>) filterResults.values;
		adapter.notifyDataSetChanged();
	}

}
