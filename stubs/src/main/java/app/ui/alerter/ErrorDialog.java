package app.ui.alerter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tapadoo.alerter.Alert;

/**
 * Stand-in for the Tapadoo Alerter builder (com.tapadoo:alerter, not served), under the name the
 * app uses for it. show() adds one {@link Alert} banner to the top of the activity's decor view (on
 * its UI thread), replacing any banner already shown, and removes it after 3000 ms (Alerter's
 * default duration).
 */
public class ErrorDialog {
    private static final long DURATION = 3000;

    private final Activity activity;
    private CharSequence title;
    private CharSequence message;
    private int color = 0xFF2196F3;

    public ErrorDialog(Activity activity) {
        this.activity = activity;
    }

    public ErrorDialog setTitle(int res) {
        title = activity.getString(res);
        return this;
    }

    public ErrorDialog setMessage(int res) {
        message = activity.getString(res);
        return this;
    }

    public ErrorDialog setMessage(String text) {
        message = text;
        return this;
    }

    /** The banner's background colour (a colour value, not a resource id). */
    public ErrorDialog setColor(int colorInt) {
        color = colorInt;
        return this;
    }

    /**
     * Unlike Alerter, whose banner slides in from the top and slides out when hidden, this banner
     * appears and disappears with no animation.
     */
    public Alert show() {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        final Alert alert = new Alert(activity);
        alert.setBackgroundColor(color);
        alert.getTitle().setText(title);
        alert.getTitle().setVisibility(title == null ? View.GONE : View.VISIBLE);
        alert.getText().setText(message);
        alert.getText().setVisibility(message == null ? View.GONE : View.VISIBLE);
        activity.runOnUiThread(() -> {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            for (int i = decor.getChildCount() - 1; i >= 0; i--) {
                View child = decor.getChildAt(i);
                if (child instanceof Alert) {
                    decor.removeViewAt(i);
                }
            }
            decor.addView(alert, Alert.topParams());
            alert.postDelayed(() -> {
                if (alert.getParent() instanceof ViewGroup) {
                    ((ViewGroup) alert.getParent()).removeView(alert);
                }
            }, DURATION);
        });
        return alert;
    }
}
