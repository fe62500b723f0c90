/*
 * Percent-encodes the typed text as UTF-8 or decodes such text back, and shows the result in a
 * card with copy and clear actions. onCreate binds the views, sets up the screen through
 * ToolScreen and gives four buttons a Utf8ClickListener with an index from 0 to 3. Both
 * conversions stop early on an empty field. They reveal the card only after the conversion
 * succeeds, so a failure never shows a half-made result.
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
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * UTF-8转码: percent-encodes the text as UTF-8, or decodes it back.
 */
public class Utf8Activity extends AppCompatActivity {
    ViewGroup root;
    View card;
    TextView textView;
    TextInputLayout textInputLayout;
    TextInputEditText textInputEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utf8);
        root = findViewById(R.id.root);
        card = findViewById(R.id.card);
        textView = findViewById(R.id.textView);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        ToolScreen.setUp(this, R.string.utf8);
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 28));
        findViewById(R.id.button1).setOnClickListener(new Utf8ClickListener(this, 0));
        findViewById(R.id.button2).setOnClickListener(new Utf8ClickListener(this, 1));
        findViewById(R.id.button3).setOnClickListener(new Utf8ClickListener(this, 2));
        findViewById(R.id.button4).setOnClickListener(new Utf8ClickListener(this, 3));
    }

    public static void onFirstButtonClick(Utf8Activity activity, View view) {
        if (ToolScreen.isEmpty(activity, activity.textInputLayout, activity.textInputEditText)) return;
        String text = ToolScreen.text(activity.textInputEditText);
        try {
            // URLEncoder uses form encoding: a space becomes '+', '/' becomes "%2F" and 中 its
            // three UTF-8 bytes, so "a b/中" gives "a+b%2F%E4%B8%AD". UTF-8 is a charset every Java
            // runtime supports, so the catch is not reached for the charset name.
            String encoded = URLEncoder.encode(text, "UTF-8");
            ToolScreen.show(activity.root, activity.card);
            activity.textView.setText(encoded);
        } catch (Exception ignored) {
        }
    }

    public static void onSecondButtonClick(Utf8Activity activity, View view) {
        if (ToolScreen.isEmpty(activity, activity.textInputLayout, activity.textInputEditText)) return;
        String decoded;
        try {
            // '+' decodes to a space. A malformed escape such as "%zz", or a trailing "%4", makes
            // URLDecoder throw, and the catch shows the error on the field and leaves the card as
            // it was.
            decoded = URLDecoder.decode(ToolScreen.text(activity.textInputEditText), "UTF-8");
        } catch (Exception e) {
            activity.textInputLayout.setError("不是有效的UTF-8编码");
            activity.textInputLayout.setErrorEnabled(true);
            return;
        }
        ToolScreen.show(activity.root, activity.card);
        activity.textView.setText(decoded);
    }

    public static void onThirdButtonClick(Utf8Activity activity, View view) {
        ToolScreen.copy(activity, activity.textView.getText());
    }

    public static void onFourthButtonClick(Utf8Activity activity, View view) {
        activity.textInputEditText.setText("");
        // The field is emptied and the card hidden, but textView keeps the last result, so copy
        // still returns it.
        ToolScreen.hide(activity.root, activity.card);
    }
}
