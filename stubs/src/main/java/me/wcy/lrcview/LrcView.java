package me.wcy.lrcview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the LrcView library view (me.wcy:lrcview, not served): holds lyrics of the form
 * "[mm:ss.xx]line" and shows the line for the current play time as text. Only the members the app
 * calls.
 */
public class LrcView extends AppCompatTextView {
    private static final Pattern LINE = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)\\](.*)");

    private final List<Long> times = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();

    /** Scroll offset, set by the app's animator (ViewAnimatorListener type 1). */
    public float offset;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** Loads the lyrics (the translation is not shown) and shows the first line. */
    public void loadLrc(String lrc, String translation) {
        times.clear();
        texts.clear();
        if (lrc != null) {
            for (String line : lrc.split("\\r?\\n")) {
                Matcher m = LINE.matcher(line.trim());
                if (m.matches()) {
                    long ms = (long) (Long.parseLong(m.group(1)) * 60000 + Double.parseDouble(m.group(2)) * 1000);
                    times.add(ms);
                    texts.add(m.group(3).trim());
                }
            }
        }
        setText(texts.isEmpty() ? "" : texts.get(0));
    }

    /** Shows the line that is current at the given play time. */
    public void updateTime(long time) {
        int index = -1;
        for (int i = 0; i < times.size(); i++) {
            if (times.get(i) <= time) index = i;
        }
        // Unlike the library's LrcView, which draws all lines and scrolls to the current one, this
        // stub only replaces the text of a centred TextView.
        if (index >= 0) setText(texts.get(index));
    }
}
