/*
 * Clears the error state of a TextInputLayout as soon as its text is about to change, so a
 * validation error shown earlier disappears once the user edits. Every kind value takes the same
 * step, the target object is only stored, and the two later callbacks do nothing.
 */
package ui.app;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

public final class LayoutErrorWatcher implements TextWatcher {
    public final int kind;
    public final Object target;
    public final TextInputLayout layout;

    public LayoutErrorWatcher(Object target, TextInputLayout layout, int kind) {
        this.kind = kind;
        this.target = target;
        this.layout = layout;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (kind) {
            case 0 ->
                    layout.setErrorEnabled(false);
            case 1 ->
                    layout.setErrorEnabled(false);
            case 2 ->
                    layout.setErrorEnabled(false);
            default ->
                    layout.setErrorEnabled(false);
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
