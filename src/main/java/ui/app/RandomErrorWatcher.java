/*
 * Clears the error on one of RandomActivity's two text input layouts as soon as its text starts to
 * change: index 0 picks textInputLayout1, and any other index picks textInputLayout2. The other
 * two callbacks do nothing.
 */
package ui.app;

import android.text.Editable;
import android.text.TextWatcher;

public final class RandomErrorWatcher implements TextWatcher {
	public final int index;

	public final RandomActivity activity;

	public RandomErrorWatcher(RandomActivity activity, int index) {
		this.index = index;
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		switch (index) {
		case 0:
			activity.textInputLayout1.setErrorEnabled(false);
			break;
		default:
			activity.textInputLayout2.setErrorEnabled(false);
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
