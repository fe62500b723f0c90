/*
 * Routes a click to one of three ShortUrlActivity handlers, chosen by the index fixed at
 * construction. Every index other than 0 and 1 goes to the third handler.
 */
package ui.app;

import android.view.View;

public final class ShortUrlClickListener implements View.OnClickListener {
	
	public final int index;
	
	public final ShortUrlActivity activity;
	
	public ShortUrlClickListener(ShortUrlActivity activity, int index) {
		this.index = index;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (index) {
			case 0:
				ShortUrlActivity.onFirstButtonClick(activity, view);
				break;
			case 1:
				ShortUrlActivity.onSecondButtonClick(activity, view);
				break;
			default:
				ShortUrlActivity.onThirdButtonClick(activity, view);
				break;
		}
	}
	
}
