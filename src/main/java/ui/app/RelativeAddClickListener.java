/*
 * Appends the 的丈夫 step to RelativeActivity's relation chain. It first pushes an undo snapshot
 * built from the helper, then extends the text, resets state, switches the panels and appends "h"
 * to each helper entry.
 */
package ui.app;

import android.view.View;

public final class RelativeAddClickListener implements View.OnClickListener {
    public final RelativeActivity activity;

    public RelativeAddClickListener(RelativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final RelativeActivity act = activity;
        // Caps the chain at 22 characters. Each press adds three, so starting from the cleared
        // value 我 (length 1), seven presses reach 22, as long as nothing else appends.
        if (RelativeActivity.getInputText(act).length() >= 22) {
            return;
        }
        RelativeActivity.getUndoStack(act).push(new UniqueStringList(
                RelativeActivity.getHelper(act)));
        RelativeActivity.getInputText(act).append("的丈夫");
        RelativeActivity.resetState(act);
        RelativeActivity.showView(act, RelativeActivity.getSecondView(act));
        RelativeActivity.hideView(act, RelativeActivity.getFirstView(act));
        RelativeActivity.hideView(act, RelativeActivity.getThirdView(act));
        RelativeActivity.showView(act, RelativeActivity.getFourthView(act));
        RelativeActivity.getConfirmButton(act).setEnabled(true);
        RelativeActivity.getHelper(act).appendToEach("h");
        RelativeActivity.notifyChanged(act);
    }
}
