/*
 * Converts typed digits and the signs + - = ( ) into their superscript or subscript forms and
 * shows the result in a card, with copy and clear actions. onCreate binds the views, lets
 * ToolScreen.setUp style the bars and toolbar, and gives four buttons a SmallDigitClickListener
 * with an index from 0 to 3. The two convert handlers share convert() and differ only in the
 * target table. They rely on ToolScreen for the empty-field error and for revealing the card.
 */
package ui.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.main.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * 数字转上下标: turns digits and + - = ( ) into superscript or subscript characters.
 */
public class SmallDigitActivity extends AppCompatActivity {
    /**
     * PLAIN, SUPER and SUB must keep the same length and the same order, because convert maps a
     * character by its index in PLAIN to the character at that index in the target table.
     */
    private static final String PLAIN = "0123456789+-=()";
    private static final String SUPER = "⁰¹²³⁴⁵⁶⁷⁸⁹⁺⁻⁼⁽⁾";
    private static final String SUB = "₀₁₂₃₄₅₆₇₈₉₊₋₌₍₎";

    ViewGroup root;
    View card;
    TextView textView;
    TextInputLayout textInputLayout;
    TextInputEditText textInputEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_digit);
        root = findViewById(R.id.root);
        card = findViewById(R.id.card);
        textView = findViewById(R.id.textView);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        ToolScreen.setUp(this, R.string.small_digit);
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 25));
        findViewById(R.id.button1).setOnClickListener(new SmallDigitClickListener(this, 0));
        findViewById(R.id.button2).setOnClickListener(new SmallDigitClickListener(this, 1));
        findViewById(R.id.button3).setOnClickListener(new SmallDigitClickListener(this, 2));
        findViewById(R.id.button4).setOnClickListener(new SmallDigitClickListener(this, 3));
    }

    /**
     * Characters not found in PLAIN are copied unchanged, so "x2+1" becomes "x²⁺¹" with SUPER, and
     * letters pass through.
     */
    private static String convert(String text, String to) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            int i = PLAIN.indexOf(c);
            out.append(i >= 0 ? to.charAt(i) : c);
        }
        return out.toString();
    }

    public static void onFirstButtonClick(SmallDigitActivity activity, View view) {
        if (ToolScreen.isEmpty(activity, activity.textInputLayout, activity.textInputEditText)) return;
        ToolScreen.show(activity.root, activity.card);
        activity.textView.setText(convert(ToolScreen.text(activity.textInputEditText), SUPER));
    }

    public static void onSecondButtonClick(SmallDigitActivity activity, View view) {
        if (ToolScreen.isEmpty(activity, activity.textInputLayout, activity.textInputEditText)) return;
        ToolScreen.show(activity.root, activity.card);
        activity.textView.setText(convert(ToolScreen.text(activity.textInputEditText), SUB));
    }

    public static void onThirdButtonClick(SmallDigitActivity activity, View view) {
        // Copies the last result, even after the card was hidden by the clear button.
        ToolScreen.copy(activity, activity.textView.getText());
    }

    public static void onFourthButtonClick(SmallDigitActivity activity, View view) {
        // Only the field is cleared and the card hidden; textView keeps the old result until the
        // next conversion.
        activity.textInputEditText.setText("");
        ToolScreen.hide(activity.root, activity.card);
    }
}
