/*
 * Click handler that does nothing unless the MarqueeView allows clicks; otherwise it stops an
 * active scroll or starts a new thread that runs the marquee itself.
 */
package app.draw;

import android.view.View;

import ztku.cc.ui.app.widget.MarqueeView;

public final class MarqueeClickListener implements View.OnClickListener
{
	public final MarqueeView marquee;

	// Constructor

	public MarqueeClickListener(MarqueeView marquee)
	{
		this.marquee = marquee;
	}

	// Events

	@Override
	public void onClick(View v)
	{
		if (marquee.clickEnabled) {
			if (marquee.scrolling) {
				marquee.stopScroll();
			} else if (!marquee.scrolling) {
				// Any earlier thread is interrupted and cleared before the new one is created and
				// started.
				Thread thread = marquee.scrollThread;
				if (thread != null) {
					thread.interrupt();
					marquee.scrollThread = null;
				}
				marquee.scrolling = true;
				marquee.scrollThread = new Thread(marquee);
				marquee.scrollThread.start();
			}
		}
	}
}
