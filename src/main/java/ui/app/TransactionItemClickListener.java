/*
 * Forwards list item clicks, with the items array given at construction, to one of two
 * TransactionActivity handlers. Index 0 goes to the first handler and any other index to the
 * second, with parent, view, position and id passed through unchanged.
 */
package ui.app;

import android.view.View;
import android.widget.AdapterView;

public final class TransactionItemClickListener implements AdapterView.OnItemClickListener {
	
	public final int index;
	
	public final TransactionActivity activity;
	
	public final String[] items;
	
	public TransactionItemClickListener(TransactionActivity activity, String[] items, int index) {
		this.index = index;
		this.activity = activity;
		this.items = items;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (index) {
			case 0:
				TransactionActivity.onFirstItemClick(activity, items, parent, view, position, id);
				break;
			default:
				TransactionActivity.onSecondItemClick(activity, items, parent, view, position, id);
				break;
		}
	}
	
}
