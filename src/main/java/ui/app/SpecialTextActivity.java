/*
 * Builds decorated text by inserting a mark typed in the second field either between the
 * characters of the first field's text or before and after each of them. onCreate binds both field
 * pairs, sets up the screen through ToolScreen and gives four buttons a SpecialTextClickListener
 * with an index from 0 to 3. Both generate handlers first run inputsEmpty. They then show the card
 * and fill textView from decorate, differing only in its around flag. Copy and clear work on
 * textView and on both fields.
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
 * 特殊文本生成: puts a decoration (input 2) between the characters of the text (input 1), or
 * around each of them.
 */
public class SpecialTextActivity extends AppCompatActivity {
    ViewGroup root;
    View card;
    TextView textView;
    TextInputLayout textInputLayout;
    TextInputEditText textInputEditText;
    TextInputLayout textInputLayout1;
    TextInputEditText textInputEditText1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_text);
        root = findViewById(R.id.root);
        card = findViewById(R.id.card);
        textView = findViewById(R.id.textView);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        textInputLayout1 = findViewById(R.id.textInputLayout1);
        textInputEditText1 = findViewById(R.id.textInputEditText1);
        ToolScreen.setUp(this, R.string.special_characters);
        textInputEditText.addTextChangedListener(new SpecialTextErrorWatcher(this, 0));
        textInputEditText1.addTextChangedListener(new SpecialTextErrorWatcher(this, 1));
        findViewById(R.id.button1).setOnClickListener(new SpecialTextClickListener(this, 0));
        findViewById(R.id.button2).setOnClickListener(new SpecialTextClickListener(this, 1));
        findViewById(R.id.button3).setOnClickListener(new SpecialTextClickListener(this, 2));
        findViewById(R.id.button4).setOnClickListener(new SpecialTextClickListener(this, 3));
    }

    /**
     * Both checks always run: the first result is stored before the second call, so each empty
     * field shows its own error. Putting both calls in a single || would skip the second check
     * when the first field is empty.
     */
    private static boolean inputsEmpty(SpecialTextActivity activity) {
        boolean empty = ToolScreen.isEmpty(activity, activity.textInputLayout, activity.textInputEditText);
        return ToolScreen.isEmpty(activity, activity.textInputLayout1, activity.textInputEditText1) || empty;
    }

    /**
     * With around=false the mark goes only between characters, so "abc" with "~" gives "a~b~c".
     * With around=true it goes before and after every character, so marks meet between neighbours:
     * "~a~~b~~c~".
     */
    private static String decorate(SpecialTextActivity activity, boolean around) {
        String text = ToolScreen.text(activity.textInputEditText);
        String mark = ToolScreen.text(activity.textInputEditText1);
        StringBuilder out = new StringBuilder();
        // Walking code points rather than chars keeps a surrogate pair, such as an emoji, whole,
        // so a mark never lands between its two halves.
        int[] chars = text.codePoints().toArray();
        for (int i = 0; i < chars.length; i++) {
            // For the first character (i == 0) in the between mode nothing is appended here, which
            // is why no mark leads the result.
            if (around) out.append(mark);
            else if (i > 0) out.append(mark);
            out.appendCodePoint(chars[i]);
            if (around) out.append(mark);
        }
        return out.toString();
    }

    public static void onFirstButtonClick(SpecialTextActivity activity, View view) {
        if (inputsEmpty(activity)) return;
        ToolScreen.show(activity.root, activity.card);
        activity.textView.setText(decorate(activity, false));
    }

    public static void onSecondButtonClick(SpecialTextActivity activity, View view) {
        if (inputsEmpty(activity)) return;
        ToolScreen.show(activity.root, activity.card);
        activity.textView.setText(decorate(activity, true));
    }

    public static void onThirdButtonClick(SpecialTextActivity activity, View view) {
        ToolScreen.copy(activity, activity.textView.getText());
    }

    public static void onFourthButtonClick(SpecialTextActivity activity, View view) {
        activity.textInputEditText.setText("");
        // Both inputs are emptied, so the next generate press reports both fields as empty.
        activity.textInputEditText1.setText("");
        ToolScreen.hide(activity.root, activity.card);
    }
}
