/*
 * Routes a click to one of four SpecialTextActivity handlers, chosen by the index fixed at
 * construction. Indexes 0, 1 and 2 pick the first three handlers, and any other index picks the
 * fourth.
 */
package ui.app;

import android.view.View;

public final class SpecialTextClickListener implements View.OnClickListener {
	
	public final int index;
	
	public final SpecialTextActivity activity;
	
	public SpecialTextClickListener(SpecialTextActivity activity, int index) {
		this.index = index;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (index) {
			case 0:
				SpecialTextActivity.onFirstButtonClick(activity, view);
				break;
			case 1:
				SpecialTextActivity.onSecondButtonClick(activity, view);
				break;
			case 2:
				SpecialTextActivity.onThirdButtonClick(activity, view);
				break;
			default:
				SpecialTextActivity.onFourthButtonClick(activity, view);
				break;
		}
	}
	
}
