/*
 * Splits each character of the typed text into its components, using a table read from an asset
 * file of "character=components" lines. The table is loaded lazily into a static map on the first
 * split and reused afterwards. onCreate binds the views, sets up the screen through ToolScreen and
 * gives three buttons a SplitWordClickListener with an index from 0 to 2. The split handler writes
 * one line per character into the card, and the other two handlers copy that text or clear the
 * screen.
 */
package ui.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.main.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * 拆字: splits each Chinese character of the text into its components, from assets/split_word.txt
 * (lines "好=女子").
 */
public class SplitWordActivity extends AppCompatActivity {
    /**
     * This static cache is shared by every instance of the activity and stays filled once
     * table(Context) has run.
     */
    private static HashMap<String, String> table;

    ViewGroup root;
    View card;
    TextView textView;
    TextInputLayout textInputLayout;
    TextInputEditText textInputEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_word);
        root = findViewById(R.id.root);
        card = findViewById(R.id.card);
        textView = findViewById(R.id.textView);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        ToolScreen.setUp(this, R.string.word_split);
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 26));
        findViewById(R.id.button1).setOnClickListener(new SplitWordClickListener(this, 0));
        findViewById(R.id.button2).setOnClickListener(new SplitWordClickListener(this, 1));
        findViewById(R.id.button3).setOnClickListener(new SplitWordClickListener(this, 2));
    }

    /**
     * A line counts only when '=' sits after at least one character, so lines without '=' or
     * starting with it are skipped. Key and value are trimmed, and a later line with the same key
     * replaces an earlier one. On an IOException the map keeps the lines read so far and is stored
     * anyway, so the read is not retried.
     */
    private static HashMap<String, String> table(Context context) {
        if (table == null) {
            HashMap<String, String> map = new HashMap<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("split_word.txt"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    int eq = line.indexOf('=');
                    if (eq > 0) map.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            } catch (IOException ignored) {
            }
            table = map;
        }
        return table;
    }

    public static void onFirstButtonClick(SplitWordActivity activity, View view) {
        if (ToolScreen.isEmpty(activity, activity.textInputLayout, activity.textInputEditText)) return;
        HashMap<String, String> parts = table(activity);
        StringBuilder out = new StringBuilder();
        // The trimmed text is walked by code point, so a character outside the Basic Multilingual
        // Plane becomes one two-char key, matching how the table's keys are read.
        ToolScreen.text(activity.textInputEditText).trim().codePoints().forEach(cp -> {
            String ch = new String(Character.toChars(cp));
            // trim drops characters up to U+0020, so spaces and line breaks between characters are
            // skipped; return here leaves only this lambda call.
            if (ch.trim().isEmpty()) return;
            String split = parts.get(ch);
            // A newline goes before every entry but the first. Input "好子" gives the two lines
            // "好：女子" and "子：…", and a character missing from the table shows "未收录" rather than
            // being dropped.
            if (out.length() > 0) out.append('\n');
            out.append(ch).append('：').append(split != null ? split : "未收录");
        });
        ToolScreen.show(activity.root, activity.card);
        activity.textView.setText(out.toString());
    }

    public static void onSecondButtonClick(SplitWordActivity activity, View view) {
        ToolScreen.copy(activity, activity.textView.getText());
    }

    public static void onThirdButtonClick(SplitWordActivity activity, View view) {
        activity.textInputEditText.setText("");
        ToolScreen.hide(activity.root, activity.card);
    }
}
