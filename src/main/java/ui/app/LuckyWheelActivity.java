/*
 * Keeps a list of text options for a spinning wheel, stores them in shared preferences as one
 * newline-joined string, and shows the option the wheel lands on. onCreate loads the saved list,
 * passes it to RotatePan and wires the buttons; the static handlers then change the list and call
 * setNames again after every change. The wheel reports its result through the static onSpinResult,
 * which finds the screen through the static shown field that onCreate and onResume set. Options
 * added or cleared live only in memory until save is pressed.
 */
package ui.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;

import app.main.R;
import app.ui.activity.DialogClickListener;
import ztku.cc.ui.app.widget.LuckPanLayout;
import ztku.cc.ui.app.widget.RotatePan;

/** 做决定/转盘: a wheel of the user's options; spin names one of them. */
public class LuckyWheelActivity extends AppCompatActivity {
    /** The screen on show; onSpinResult (called by the wheel) reports to it. */
    public static LuckyWheelActivity shown;
    public Toolbar toolbar;
    public LuckPanLayout luckPanLayout;
    public RotatePan rotatePan;
    public MaterialButton start;
    public MaterialButton button1;
    public MaterialButton button2;
    public MaterialButton button3;
    public TextView textView;
    /**
     * The one list shared by the wheel, the add dialog and the result lookup; the index
     * onSpinResult receives is an index into it.
     */
    public final ArrayList<String> options = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_wheel);
        toolbar = findViewById(R.id.toolbar);
        luckPanLayout = findViewById(R.id.luckPanLayout);
        rotatePan = findViewById(R.id.rotatePan);
        start = findViewById(R.id.start);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        textView = findViewById(R.id.textView);
        toolbar.setTitle(getString(R.string.lucky_wheel));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The default "" means nothing was saved; the isEmpty check matters because "".split("\n")
        // returns one empty string, which would become a blank option.
        String saved = prefs().getString("options", "");
        // Splitting on "\n" undoes the join in onSaveClick, so an option whose own text holds a
        // newline comes back as two options.
        if (!saved.isEmpty()) options.addAll(Arrays.asList(saved.split("\n")));
        rotatePan.setNames(options);
        start.setOnClickListener(new LuckyWheelClickListener(this, 0));
        button1.setOnClickListener(v -> showAddDialog());
        button2.setOnClickListener(new LuckyWheelClickListener(this, 1));
        button3.setOnClickListener(new LuckyWheelClickListener(this, 2));
        // Set here and again in onResume, so the screen in front is the one onSpinResult writes
        // to.
        shown = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        shown = this;
    }

    private SharedPreferences prefs() {
        return getSharedPreferences("lucky_wheel", MODE_PRIVATE);
    }

    private void showAddDialog() {
        AlertDialog dialog = new MaterialAlertDialogBuilder(this).create();
        dialog.setTitle(R.string.wheel_add);
        View view = View.inflate(this, R.layout.dialog_input, null);
        dialog.setView(view);
        TextInputLayout layout = view.findViewById(R.id.tv);
        TextInputEditText editText = view.findViewById(R.id.et);
        MaterialButton confirm = view.findViewById(R.id.ensure);
        MaterialButton cancel = view.findViewById(R.id.cancel);
        layout.setHint(R.string.wheel_option);
        editText.addTextChangedListener(new LayoutErrorWatcher(this, layout, 0));
        confirm.setText(R.string.wheel_add);
        cancel.setText(R.string.picker_cancel);
        confirm.setOnClickListener(new DialogConfirmListener(this, editText, layout, dialog, 0));
        cancel.setOnClickListener(new DialogClickListener(dialog, 6));
        dialog.show();
    }

    /**
     * Empty input sets the error on the layout and leaves the dialog open. Otherwise the text is
     * appended as typed: duplicates are kept, and whitespace-only text passes because
     * TextUtils.isEmpty checks only the length. The wheel is refreshed before the dialog closes.
     */
    public static void onConfirmClick(LuckyWheelActivity act, TextInputEditText editText, TextInputLayout layout, AlertDialog dialog, View view) {
        if (TextUtils.isEmpty(editText.getText())) {
            layout.setError(act.getString(R.string.field_cannot_empty));
            layout.setErrorEnabled(true);
            return;
        }
        act.options.add(editText.getText().toString());
        act.rotatePan.setNames(act.options);
        dialog.dismiss();
    }

    public static void onDialogClick6(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * With no options it shows a toast and never spins. Otherwise it disables the start button
     * before spin(), so a second press can't start another spin while this one runs.
     */
    public static void onSpinClick(LuckyWheelActivity act, View view) {
        if (act.options.isEmpty()) {
            Toast.makeText(act, R.string.wheel_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        act.luckPanLayout.setStartBtnEnable(false);
        act.rotatePan.spin();
    }

    /** Back to the default wheel, which has no options. */
    public static void onResetClick(LuckyWheelActivity act, View view) {
        // Only the in-memory list is cleared; the saved string stays, so reopening the screen
        // restores the last saved options unless save is pressed first.
        act.options.clear();
        act.rotatePan.setNames(act.options);
        act.textView.setText("");
    }

    public static void onSaveClick(LuckyWheelActivity act, View view) {
        // Uses the same "\n" separator that onCreate splits on, and apply() writes in the
        // background. Saving an empty list stores "", which onCreate then reads as no options.
        act.prefs().edit().putString("options", TextUtils.join("\n", act.options)).apply();
        Toast.makeText(act, R.string.save_done, Toast.LENGTH_SHORT).show();
    }

    public static void onSpinResult(int num) {
        LuckyWheelActivity act = shown;
        // With no screen, or an index outside the list (after a reset the size is 0, so every num
        // is dropped), the result text stays as it was.
        if (act == null || num < 0 || num >= act.options.size()) return;
        act.textView.setText(act.options.get(num));
    }
}
