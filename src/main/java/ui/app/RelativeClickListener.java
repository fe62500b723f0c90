/*
 * Handles a RelativeActivity button that appends "的妈妈" to the input text and "m" to each entry of
 * the helper. First it pushes a UniqueStringList built from the helper onto the undo stack, then
 * it resets state, switches which views are shown and enables the confirm button.
 */
package ui.app;

import android.view.View;

public final class RelativeClickListener implements View.OnClickListener {
	public final RelativeActivity activity;
	public RelativeClickListener(RelativeActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		// Clicks do nothing once the input text is 22 characters or longer.
		if (RelativeActivity.getInputText(activity).length() < 22) {
			// Pushed before the text and helper change below, while they still hold their state
			// from before this click.
			RelativeActivity.getUndoStack(activity).push(new UniqueStringList(RelativeActivity.getHelper(activity)));
			RelativeActivity.getInputText(activity).append("的妈妈");
			RelativeActivity.resetState(activity);
			RelativeActivity.hideView(activity, RelativeActivity.getFirstView(activity));
			RelativeActivity.showView(activity, RelativeActivity.getSecondView(activity));
			RelativeActivity.showView(activity, RelativeActivity.getThirdView(activity));
			RelativeActivity.hideView(activity, RelativeActivity.getFourthView(activity));
			RelativeActivity.getConfirmButton(activity).setEnabled(true);
			RelativeActivity.getHelper(activity).appendToEach("m");
			RelativeActivity.notifyChanged(activity);
		}
	}
}
