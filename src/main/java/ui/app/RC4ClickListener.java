/*
 * Routes a click to one of four RC4Activity handlers, chosen by the index fixed at construction.
 * Every index other than 0, 1 and 2 goes to the fourth handler.
 */
package ui.app;

import android.view.View;

public final class RC4ClickListener implements View.OnClickListener {
	
	public final int index;
	
	public final RC4Activity activity;
	
	public RC4ClickListener(RC4Activity activity, int index) {
		this.index = index;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (index) {
			case 0:
				RC4Activity.onFirstButtonClick(activity, view);
				break;
			case 1:
				RC4Activity.onSecondButtonClick(activity, view);
				break;
			case 2:
				RC4Activity.onThirdButtonClick(activity, view);
				break;
			default:
				RC4Activity.onFourthButtonClick(activity, view);
				break;
		}
	}
	
}
