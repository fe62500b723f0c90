/*
 * Converts the typed text, letter by letter, into one of three look-alike alphabets and shows it
 * in a card. The next and prev handlers step the style index and then reuse onShowClick, so every
 * button press re-reads the input. Shown text can be copied from the result view.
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
 * 迷你英文生成: turns the Latin letters of the text into a mini alphabet (small capitals,
 * superscript or subscript where Unicode has the letter); next and prev switch the alphabet.
 */
public class MiniEnglishActivity extends AppCompatActivity {
    /**
     * The lookup key: the position of a lower-case letter here picks the character at the same
     * position in the chosen alphabet.
     */
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz";
    /**
     * Each string must line up with LETTERS character for character, 26 single UTF-16 units each,
     * because convert reads it with charAt(i).
     */
    private static final String[] ALPHABETS = {
        "ᴀʙᴄᴅᴇꜰɢʜɪᴊᴋʟᴍɴᴏᴘǫʀꜱᴛᴜᴠᴡxʏᴢ",
        "ᵃᵇᶜᵈᵉᶠᵍʰⁱʲᵏˡᵐⁿᵒᵖqʳˢᵗᵘᵛʷˣʸᶻ",
        "ₐbcdₑfgₕᵢⱼₖₗₘₙₒₚqᵣₛₜᵤᵥwₓyz",
    };
    /**
     * Index into ALPHABETS, always in 0..ALPHABETS.length-1; it starts at the first set and is
     * kept only in memory.
     */
    private int style = 0;

    ViewGroup root;
    View card;
    TextView textView;
    TextInputLayout textInputLayout;
    TextInputEditText textInputEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_english);
        root = findViewById(R.id.root);
        card = findViewById(R.id.card);
        textView = findViewById(R.id.textView);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        ToolScreen.setUp(this, R.string.mini_english);
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 15));
        findViewById(R.id.button1).setOnClickListener(new MiniEnglishClickListener(this, 3));
        findViewById(R.id.button2).setOnClickListener(new MiniEnglishClickListener(this, 2));
        findViewById(R.id.button3).setOnClickListener(new MiniEnglishClickListener(this, 1));
        findViewById(R.id.button4).setOnClickListener(new MiniEnglishClickListener(this, 0));
    }

    /**
     * Each char is lower-cased first, so 'A' and 'a' map the same way. Anything not in LETTERS,
     * such as digits, spaces or other scripts, is copied unchanged. For example "Hi!" takes the
     * characters at index 7 and 8 of the alphabet and keeps '!'.
     */
    private static String convert(String text, String alphabet) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            int i = LETTERS.indexOf(Character.toLowerCase(c));
            out.append(i >= 0 ? alphabet.charAt(i) : c);
        }
        return out.toString();
    }

    // Shows the text in the current alphabet
    public static void onShowClick(MiniEnglishActivity activity, View view) {
        // Returns early when ToolScreen.isEmpty reports an empty field. The next and prev handlers
        // still change the style in that case.
        if (ToolScreen.isEmpty(activity, activity.textInputLayout, activity.textInputEditText)) return;
        ToolScreen.show(activity.root, activity.card);
        activity.textView.setText(convert(ToolScreen.text(activity.textInputEditText), ALPHABETS[activity.style]));
    }

    public static void onNextClick(MiniEnglishActivity activity, View view) {
        // Wraps forward: with three alphabets, style 2 becomes 0.
        activity.style = (activity.style + 1) % ALPHABETS.length;
        onShowClick(activity, view);
    }

    public static void onPrevClick(MiniEnglishActivity activity, View view) {
        // Adds the length before subtracting so the result never goes negative: style 0 gives (0 +
        // 3 - 1) % 3 = 2.
        activity.style = (activity.style + ALPHABETS.length - 1) % ALPHABETS.length;
        onShowClick(activity, view);
    }

    // Copies the result
    public static void onPlayClick(MiniEnglishActivity activity, View view) {
        ToolScreen.copy(activity, activity.textView.getText());
    }
}
