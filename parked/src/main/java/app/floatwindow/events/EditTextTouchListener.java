/*
 * On a touch-down on the edit field, finds the floating window registered under the listener's key
 * and pushes new layout flags to its window manager. It then posts a task built from the edit
 * field to the main thread, to run 100 ms later.
 */
package app.floatwindow.events;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.concurrent.ConcurrentHashMap;

import app.io.u6e6u6d7u6eb_2;

import app.floatwindow.FloatWindowInfo;
import app.floatwindow.FloatWindowRegistry;

public final class EditTextTouchListener implements View.OnTouchListener {
    public final EditText editText;
    public final String key;

    public EditTextTouchListener(EditText editText, String key) {
        this.editText = editText;
        this.key = key;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        EditText editText2 = this.editText;
        u6e6u6d7u6eb_2.ۦۖۘ(editText2, "$editText");
        // Action 0 is ACTION_DOWN, so moves and releases pass straight through.
        if (motionEvent.getAction() == 0) {
            ConcurrentHashMap concurrentHashMap = FloatWindowRegistry.floatWindows;
            FloatWindowInfo find = FloatWindowRegistry.find(this.key);
            if (find != null) {
                // FLAG_NOT_TOUCH_MODAL
                find.getParams().flags = 32;
                find.getWindowManager().updateViewLayout(find.view, find.getParams());
            }
            new Handler(Looper.getMainLooper()).postDelayed(new androidx.appcompat.widget.u6e6u6d6u6e0_2(13, editText2), 100);
        }
        // Returning false leaves the event unconsumed, so the edit field still handles the touch
        // itself.
        return false;
    }
}
