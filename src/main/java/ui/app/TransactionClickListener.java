/*
 * Routes a click to one of six TransactionActivity handlers, chosen by the index fixed at
 * construction. Indexes 0 to 4 pick the first five handlers in order, and any other index,
 * including a negative one, goes to the sixth.
 */
package ui.app;

import android.view.View;

public final class TransactionClickListener implements View.OnClickListener {
	
	public final int index;
	
	public final TransactionActivity activity;
	
	public TransactionClickListener(TransactionActivity activity, int index) {
		this.index = index;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (index) {
			case 0:
				TransactionActivity.onFirstButtonClick(activity, view);
				break;
			case 1:
				TransactionActivity.onSecondButtonClick(activity, view);
				break;
			case 2:
				TransactionActivity.onThirdButtonClick(activity, view);
				break;
			case 3:
				TransactionActivity.onFourthButtonClick(activity, view);
				break;
			case 4:
				TransactionActivity.onFifthButtonClick(activity, view);
				break;
			default:
				TransactionActivity.onSixthButtonClick(activity, view);
				break;
		}
	}
	
}
