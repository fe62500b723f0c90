/*
 * Routes a click to WebCodeActivity: index 0 calls onPrimaryClick and any other index calls
 * onSecondaryClick, so one class can serve several views.
 */
package ui.app;

import android.view.View;

public final class WebCodeClickListener implements View.OnClickListener
{
	public final int index;
    public final WebCodeActivity activity;

    public WebCodeClickListener(WebCodeActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view)
    {
		switch (index) {
			case 0:
				WebCodeActivity.onPrimaryClick(activity, view);
				break;
			default:
				WebCodeActivity.onSecondaryClick(activity, view);
		}
    }
}
