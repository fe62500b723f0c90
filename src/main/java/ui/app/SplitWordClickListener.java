/*
 * Routes a click to one of three SplitWordActivity handlers, chosen by the index fixed at
 * construction. Every index other than 0 and 1 goes to the third handler.
 */
package ui.app;

import android.view.View;

public final class SplitWordClickListener implements View.OnClickListener {
	
	public final int index;
	
	public final SplitWordActivity activity;
	
	public SplitWordClickListener(SplitWordActivity activity, int index) {
		this.index = index;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (index) {
			case 0:
				SplitWordActivity.onFirstButtonClick(activity, view);
				break;
			case 1:
				SplitWordActivity.onSecondButtonClick(activity, view);
				break;
			default:
				SplitWordActivity.onThirdButtonClick(activity, view);
				break;
		}
	}
	
}
