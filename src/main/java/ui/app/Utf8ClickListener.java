/*
 * Routes a click to one of four Utf8Activity handlers, chosen by the index fixed at construction.
 * Indexes 0, 1 and 2 pick the first three handlers, and any other index picks the fourth.
 */
package ui.app;

import android.view.View;

public final class Utf8ClickListener implements View.OnClickListener {
	
	public final int index;
	
	public final Utf8Activity activity;
	
	public Utf8ClickListener(Utf8Activity activity, int index) {
		this.index = index;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (index) {
			case 0:
				Utf8Activity.onFirstButtonClick(activity, view);
				break;
			case 1:
				Utf8Activity.onSecondButtonClick(activity, view);
				break;
			case 2:
				Utf8Activity.onThirdButtonClick(activity, view);
				break;
			default:
				Utf8Activity.onFourthButtonClick(activity, view);
				break;
		}
	}
	
}
