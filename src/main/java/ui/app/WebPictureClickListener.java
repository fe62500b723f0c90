/*
 * Sends clicks to WebPictureActivity: a listener built with index 0 calls onPrimaryClick, and any
 * other index calls onSecondaryClick, passing the activity and the view.
 */
package ui.app;

import android.view.View;

public final class WebPictureClickListener implements View.OnClickListener
{
	public final int index;
    public final WebPictureActivity activity;

    public WebPictureClickListener(WebPictureActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view)
    {
		switch (index) {
			case 0:
				WebPictureActivity.onPrimaryClick(activity, view);
				break;
			default:
				WebPictureActivity.onSecondaryClick(activity, view);
		}
    }
}
