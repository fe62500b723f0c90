/*
 * Clears the error on one of RC4Activity's two text input layouts as soon as its text starts to
 * change: index 0 picks textInputLayout, and any other index picks textInputLayout1. The other two
 * callbacks do nothing.
 */
package ui.app;

import android.text.Editable;
import android.text.TextWatcher;

public final class RC4ErrorWatcher implements TextWatcher {
	
	public final int index;
	
	public final RC4Activity activity;
	
	public RC4ErrorWatcher(RC4Activity activity, int index) {
		this.index = index;
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		switch (index) {
			case 0:
				activity.textInputLayout.setErrorEnabled(false);
				break;
			default:
				activity.textInputLayout1.setErrorEnabled(false);
				break;
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
	
}
