/*
 * Holds one int, fixed at construction, behind the ValueCallback interface.
 */
package ui.app;

import callback.ValueCallback;

public final class IntWrapper implements ValueCallback {

    public final int value;

    public IntWrapper(int value) {
        this.value = value;
    }
}
