/*
 * Routes a click to one of four SmallDigitActivity handlers, chosen by the index fixed at
 * construction. Indexes 0, 1 and 2 pick the first three handlers, and any other index picks the
 * fourth.
 */
package ui.app;

import android.view.View;

public final class SmallDigitClickListener implements View.OnClickListener {
	
	public final int index;
	
	public final SmallDigitActivity activity;
	
	public SmallDigitClickListener(SmallDigitActivity activity, int index) {
		this.index = index;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (index) {
			case 0:
				SmallDigitActivity.onFirstButtonClick(activity, view);
				break;
			case 1:
				SmallDigitActivity.onSecondButtonClick(activity, view);
				break;
			case 2:
				SmallDigitActivity.onThirdButtonClick(activity, view);
				break;
			default:
				SmallDigitActivity.onFourthButtonClick(activity, view);
				break;
		}
	}
	
}
