/*
 * Click listener for one option of a wallpaper dialog: it forwards the adapter, dialog, item
 * position and clicked view to one of two handlers on the adapter class.
 */
package ui.app;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class WallpaperDialogClickListener implements View.OnClickListener
{
	public final int index;
    public final Wallpaper1Activity.Recyclerview1Adapter adapter;
    public final AlertDialog dialog;
    public final int position;

    public WallpaperDialogClickListener(Wallpaper1Activity.Recyclerview1Adapter adapter, AlertDialog dialog, int position, int index) {
        this.index = index;
        this.adapter = adapter;
        this.dialog = dialog;
        this.position = position;
    }
    
    @Override
    public void onClick(View view)
    {
		// Index 0 picks the first option; any other value, not just 1, picks the second.
		switch (index) {
			case 0:
				Wallpaper1Activity.Recyclerview1Adapter.onFirstOption(adapter, dialog, position, view);
				break;
			default:
				Wallpaper1Activity.Recyclerview1Adapter.onSecondOption(adapter, dialog, position, view);
		}
    }
}
