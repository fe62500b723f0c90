/*
 * Resets RelativeActivity's relation chain to its start. The chain text and preview become 我, the
 * result is emptied and the helper is cleared. Of the four toggled views only the fourth stays
 * visible, and the confirm button is enabled.
 */
package ui.app;

import android.view.View;

public final class RelativeClearClickListener implements View.OnClickListener {
    public final RelativeActivity activity;

    public RelativeClearClickListener(RelativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view1) {
        final RelativeActivity act = activity;
        RelativeActivity.hideView(act, RelativeActivity.getFirstView(act));
        RelativeActivity.hideView(act, RelativeActivity.getSecondView(act));
        RelativeActivity.hideView(act, RelativeActivity.getThirdView(act));
        RelativeActivity.showView(act, RelativeActivity.getFourthView(act));
        RelativeActivity.getConfirmButton(act).setEnabled(true);
        RelativeActivity.getInputText(act).delete(0,
                RelativeActivity.getInputText(act).length());
        RelativeActivity.getInputText(act).append("我");
        RelativeActivity.getPreviewText(act).setText("我");
        RelativeActivity.getResultText(act).setText("");
        RelativeActivity.getHelper(act).clear();
    }
}
