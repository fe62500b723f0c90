/*
 * Draws an on-screen ruler down the left edge and switches it between two units. RulerView builds
 * a Scale from the screen's vertical dpi and, when drawing, walks a TickIterator over that scale,
 * drawing one line per tick and a number beside each full mark. The button flips scale.unit
 * between 0 and 1, changes its own label and calls invalidate, because the view reads the unit
 * only while drawing.
 */
package ui.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;

import app.draw.Scale;
import app.draw.Tick;
import app.draw.TickIterator;
import app.main.R;

/** 屏幕尺子: a ruler along the screen's left edge, in cm or inch (the button switches). */
public class RulerActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public RulerView rulerView;
    public MaterialButton button1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruler);
        toolbar = findViewById(R.id.toolbar);
        rulerView = findViewById(R.id.rulerView);
        button1 = findViewById(R.id.button1);
        toolbar.setTitle(getString(R.string.ruler));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        button1.setOnClickListener(v -> {
            // Any unit other than 0 flips to 0, so the value only ever alternates between 0 and 1.
            rulerView.scale.unit = rulerView.scale.unit == 0 ? 1 : 0;
            button1.setText(rulerView.scale.unit == 0 ? "inch" : "cm");
            rulerView.invalidate();
        });
        // Sets the first label from the unit the view's constructor chose (1), so it reads "cm"
        // until the first press.
        button1.setText(rulerView.scale.unit == 0 ? "inch" : "cm");
    }

    /** Draws one line per tick from the left edge; full marks get their number. */
    public static class RulerView extends View {
        public final Scale scale;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public RulerView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // ydpi, not xdpi, because the ticks are laid out along the vertical axis; one device
            // has different dots-per-inch values on each axis.
            scale = new Scale(context.getResources().getDisplayMetrics().ydpi);
            scale.unit = 1;
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(2);
            // The text size is scaled by scaledDensity, so the numbers follow the user's font-size
            // setting.
            paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The longest tick is a third of the view width; a tick's length is its fraction of
            // that, and a full mark has length exactly 1.0.
            float max = getWidth() / 3f;
            TickIterator ticks = new TickIterator(scale, getHeight());
            while (ticks.hasNext()) {
                Tick tick = (Tick) ticks.next();
                // tick.value is the tick's y coordinate in pixels, and each line starts at x = 0,
                // the left edge of the view.
                canvas.drawLine(0, tick.value, tick.length * max, tick.value, paint);
                if (tick.length == 1.0f) {
                    // The number sits 8 px right of the longest line, and its baseline is moved
                    // down half the text size so it centres roughly on the tick; the position is
                    // rounded to a whole number.
                    canvas.drawText(String.valueOf(Math.round(tick.position)), max + 8, tick.value + paint.getTextSize() / 2, paint);
                }
            }
        }
    }
}
