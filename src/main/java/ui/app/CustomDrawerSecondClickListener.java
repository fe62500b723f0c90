/*
 * Routes a click to one of five static handlers on PlayerActivity.CustomDrawerPopupView1, chosen
 * by the index set in the constructor. Every handler receives the popup, the same five text views
 * and the clicked view, so one listener type can serve all the buttons of this second drawer.
 * Index 0 shows, 1 hides, 2 resets, 3 toggles, and all other values close.
 */
package ui.app;

import android.view.View;
import android.widget.TextView;

public final class CustomDrawerSecondClickListener implements View.OnClickListener {
    public final int index;
    public final PlayerActivity.CustomDrawerPopupView1 popupView;
    public final TextView brightnessText;
    public final TextView volumeText;
    public final TextView brightnessText1;
    public final TextView volumeText1;
    public final TextView brightnessText2;

    /**
     * The text views are kept in the order given, not sorted by role, so swapping two arguments
     * silently swaps what the handlers update.
     */
    public CustomDrawerSecondClickListener(PlayerActivity.CustomDrawerPopupView1 popupView, TextView text1, TextView text2, TextView text3, TextView text4, TextView text5, int index) {
        this.index = index;
        this.popupView = popupView;
        this.brightnessText = text1;
        this.volumeText = text2;
        this.brightnessText1 = text3;
        this.volumeText1 = text4;
        this.brightnessText2 = text5;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                PlayerActivity.CustomDrawerPopupView1.onShowClick(popupView, brightnessText, volumeText, brightnessText1, volumeText1, brightnessText2, v);
                break;
            case 1:
                PlayerActivity.CustomDrawerPopupView1.onHideClick(popupView, brightnessText, volumeText, brightnessText1, volumeText1, brightnessText2, v);
                break;
            case 2:
                PlayerActivity.CustomDrawerPopupView1.onResetClick(popupView, brightnessText, volumeText, brightnessText1, volumeText1, brightnessText2, v);
                break;
            case 3:
                PlayerActivity.CustomDrawerPopupView1.onToggleClick(popupView, brightnessText, volumeText, brightnessText1, volumeText1, brightnessText2, v);
                break;
            // Close is the catch-all branch, so a wrong index never throws here.
            default:
                PlayerActivity.CustomDrawerPopupView1.onCloseClick(popupView, brightnessText, volumeText, brightnessText1, volumeText1, brightnessText2, v);
                break;
        }
    }
}
