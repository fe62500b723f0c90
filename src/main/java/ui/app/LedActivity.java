/*
 * Drives a scrolling LED-style banner. Text colour and background come from a colour-wheel picker
 * opened by pickColor. Each press of the speed button doubles the speed, wrapping back to 2. Power
 * starts the banner with the typed text or stops it, and the toggle group sets direction. The
 * picked colours are kept in textColor and backgroundColor so the next picker opens on them. The
 * banner's scrolling is stopped when the screen is destroyed.
 */
package ui.app;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.draw.MarqueeClickListener;
import app.main.DialogActionRouter;
import app.main.R;
import ztku.cc.ui.app.utils.ColorPickerDialog;
import ztku.cc.ui.app.widget.MarqueeView;

/** LED滚动字幕: the typed text scrolls on the banner; text colour, background, speed, direction, power. */
public class LedActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public TextInputLayout textInputLayout;
    public TextInputEditText textInputEditText;
    public MarqueeView marqueeView;
    public MaterialButton button1;
    public MaterialButton button2;
    public MaterialButton button3;
    public MaterialButton button4;
    public MaterialButtonToggleGroup toggle;
    /**
     * The colour the text picker opens on; a positive choice replaces it.
     */
    public int textColor = Color.RED;
    /**
     * The colour the background picker opens on; a positive choice replaces it.
     */
    public int backgroundColor = Color.BLACK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_led);
        toolbar = findViewById(R.id.toolbar);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        marqueeView = findViewById(R.id.marqueeView);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);
        toggle = findViewById(R.id.toggle);
        toolbar.setTitle(getString(R.string.led));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 13));
        marqueeView.setOnClickListener(new MarqueeClickListener(marqueeView));
        button1.setOnClickListener(new LedClickListener(this, 0));
        button2.setOnClickListener(new LedClickListener(this, 1));
        button3.setOnClickListener(new LedClickListener(this, 2));
        button4.setOnClickListener(new LedClickListener(this, 3));
        toggle.addOnButtonCheckedListener(new ToggleCheckedListener(this, 1));
    }

    @Override
    protected void onDestroy() {
        // Stops the banner's scrolling before the activity is torn down.
        marqueeView.stopScroll();
        super.onDestroy();
    }

    /**
     * Builds one colour picker that opens on initial. mode goes to the LedChoiceListener on the
     * positive button and cancelAction goes to the DialogActionRouter on the negative button, both
     * unchanged.
     */
    private void pickColor(int initial, int mode, int cancelAction) {
        ColorPickerDialog picker = new ColorPickerDialog(this);
        picker.builder.setTitle(getString(R.string.picker_title));
        picker.initialColor(initial);
        picker.colorPickerView.setRenderer(com.flask.colorpicker.builder.ColorWheelRendererBuilder.getRenderer(1));
        picker.setPositiveButton(getString(R.string.picker_ok), new LedChoiceListener(this, mode));
        picker.builder.setNegativeButton(getString(R.string.picker_cancel), new DialogActionRouter(cancelAction));
        picker.build().show();
    }

    /** Text colour. */
    public static void onColorClick(LedActivity act, View view) {
        act.pickColor(act.textColor, 0, 6);
    }

    /** Speed: cycles 2, 4, 8 px a frame. */
    public static void onSpeedClick(LedActivity act, View view) {
        // Doubles the speed below 8 and wraps to 2 at 8 or more: 2 becomes 4, 4 becomes 8, and 8
        // becomes 2. A speed of 3 would go to 6 and then 12 before wrapping.
        act.marqueeView.speed = act.marqueeView.speed >= 8 ? 2 : act.marqueeView.speed * 2;
        // The label shows half the speed, so 2, 4 and 8 appear as 1, 2 and 4.
        act.button2.setText(act.getString(R.string.led_speed, act.marqueeView.speed / 2));
    }

    /** Power: starts the banner with the typed text, or stops it. */
    public static void onPowerClick(LedActivity act, View view) {
        // A press while scrolling only stops the banner, even if the field is empty.
        if (act.marqueeView.scrolling) {
            act.marqueeView.stopScroll();
            return;
        }
        // An empty field shows an error on the layout and does not start the banner.
        if (TextUtils.isEmpty(act.textInputEditText.getText())) {
            act.textInputLayout.setError(act.getString(R.string.field_cannot_empty));
            act.textInputLayout.setErrorEnabled(true);
            return;
        }
        // The text is copied in at start, so edits made while scrolling show only after the banner
        // is stopped and started again.
        act.marqueeView.setText(act.textInputEditText.getText().toString());
        act.marqueeView.startScroll();
    }

    /** Background colour. */
    public static void onModeClick(LedActivity act, View view) {
        act.pickColor(act.backgroundColor, 1, 7);
    }

    /** Positive button of the text-colour picker. */
    public static void onModeChoice(LedActivity act, DialogInterface dialog, int color, Integer[] colors) {
        // Stored as well as applied, so the next text picker opens on this colour.
        act.textColor = color;
        act.marqueeView.setTextColor(color);
    }

    /** Positive button of the background picker. */
    public static void onSpeedChoice(LedActivity act, DialogInterface dialog, int color, Integer[] colors) {
        // Stored as well as applied, so the next background picker opens on this colour.
        act.backgroundColor = color;
        act.marqueeView.setBackgroundColor(color);
    }

    public static void onDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void onDismissClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /** Direction: right-to-left or left-to-right. */
    public static void handleButtonChecked(LedActivity act, MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // The toggle group also reports unchecks, and these are ignored. btnRight gives -1 and any
        // other checked button gives 1.
        if (isChecked) act.marqueeView.direction = checkedId == R.id.btnRight ? -1 : 1;
    }
}
