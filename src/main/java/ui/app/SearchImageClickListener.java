/*
 * Routes a click to SearchImageActivity's first handler when index is 0, and to its second handler
 * for any other index. The index is fixed at construction.
 */
package ui.app;

import android.view.View;

public final class SearchImageClickListener implements View.OnClickListener {
	
	public final int index;
	
	public final SearchImageActivity activity;
	
	public SearchImageClickListener(SearchImageActivity activity, int index) {
		this.index = index;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (index) {
			case 0:
				SearchImageActivity.onFirstButtonClick(activity, view);
				break;
			default:
				SearchImageActivity.onSecondButtonClick(activity, view);
				break;
		}
	}
	
}
