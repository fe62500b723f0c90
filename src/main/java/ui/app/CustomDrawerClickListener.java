/*
 * Routes a click to one of five static handlers on PlayerActivity.CustomDrawerPopupView, chosen by
 * the index fixed at construction. One instance is made per button, and each carries the same
 * popup and five text views so the chosen handler can update them. Indexes 0 to 3 map to show,
 * hide, reset and toggle, and every other value goes to close.
 */
package ui.app;

import android.view.View;
import android.widget.TextView;

public final class CustomDrawerClickListener implements View.OnClickListener {
    public final int index;
    public final PlayerActivity.CustomDrawerPopupView popupView;
    public final TextView brightnessText;
    public final TextView volumeText;
    public final TextView brightnessText1;
    public final TextView volumeText1;
    public final TextView brightnessText2;

    /**
     * The five TextViews are stored in parameter order under the field names shown and forwarded
     * unchanged on every click, so callers must pass them in the order the handlers expect.
     */
    public CustomDrawerClickListener(PlayerActivity.CustomDrawerPopupView popupView, TextView text1, TextView text2, TextView text3, TextView text4, TextView text5, int index) {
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
                PlayerActivity.CustomDrawerPopupView.onShowClick(popupView, brightnessText, volumeText, brightnessText1, volumeText1, brightnessText2, v);
                break;
            case 1:
                PlayerActivity.CustomDrawerPopupView.onHideClick(popupView, brightnessText, volumeText, brightnessText1, volumeText1, brightnessText2, v);
                break;
            case 2:
                PlayerActivity.CustomDrawerPopupView.onResetClick(popupView, brightnessText, volumeText, brightnessText1, volumeText1, brightnessText2, v);
                break;
            case 3:
                PlayerActivity.CustomDrawerPopupView.onToggleClick(popupView, brightnessText, volumeText, brightnessText1, volumeText1, brightnessText2, v);
                break;
            // Any index outside 0 to 3, negatives included, closes instead of failing.
            default:
                PlayerActivity.CustomDrawerPopupView.onCloseClick(popupView, brightnessText, volumeText, brightnessText1, volumeText1, brightnessText2, v);
                break;
        }
    }
}
