package com.tapadoo.alerter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the Tapadoo Alerter library's alert view (com.tapadoo:alerter, not served): a
 * banner with a background colour, a title and a message, which app.ui.alerter.ErrorDialog adds to
 * the top of an activity. Only what the app uses.
 */
public class Alert extends FrameLayout {
    private final TextView title;
    private final TextView message;

    public Alert(Context context) {
        super(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        // Only a title and a message are built here, while Alerter's alert view also shows an icon
        // by default.
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(pad, pad * 2, pad, pad);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(0xFFFFFFFF);
        message = new TextView(context);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setTextColor(0xFFFFFFFF);
        column.addView(title);
        column.addView(message);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getText() {
        return message;
    }

    /** Layout params that put the banner across the top of a FrameLayout parent. */
    public static FrameLayout.LayoutParams topParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
    }
}
