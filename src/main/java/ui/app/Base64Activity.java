/*
 * Encodes typed text to Base64 or decodes Base64 back to text, showing the result on a card.
 * onEncode and onDecode both stop on empty input through ToolScreen.isEmpty. They then reveal the
 * card with ToolScreen.show and write its text view. onCopy copies that view's text. onClear
 * empties the input and hides the card again.
 */
package ui.app;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.main.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import java.nio.charset.StandardCharsets;

/**
 * Base64加解密: encodes the UTF-8 bytes of the text as Base64 (no line breaks), or decodes them back.
 */
public class Base64Activity extends AppCompatActivity {
    ViewGroup root;
    View card;
    TextView textView;
    TextInputLayout textInputLayout;
    TextInputEditText textInputEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base64);
        root = findViewById(R.id.root);
        card = findViewById(R.id.card);
        textView = findViewById(R.id.textView);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        ToolScreen.setUp(this, R.string.base_translate);
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 1));
        findViewById(R.id.button1).setOnClickListener(new Base64ClickListener(this, 0));
        findViewById(R.id.button2).setOnClickListener(new Base64ClickListener(this, 1));
        findViewById(R.id.button3).setOnClickListener(new Base64ClickListener(this, 2));
        findViewById(R.id.button4).setOnClickListener(new Base64ClickListener(this, 3));
    }

    public static void onEncode(Base64Activity activity, View view) {
        if (ToolScreen.isEmpty(activity, activity.textInputLayout, activity.textInputEditText)) return;
        String text = ToolScreen.text(activity.textInputEditText);
        ToolScreen.show(activity.root, activity.card);
        // The text is encoded as UTF-8 bytes. "hi" becomes bytes 0x68 0x69, which encode to
        // "aGk=". NO_WRAP keeps the result on one line with no trailing newline.
        activity.textView.setText(Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
    }

    public static void onDecode(Base64Activity activity, View view) {
        if (ToolScreen.isEmpty(activity, activity.textInputLayout, activity.textInputEditText)) return;
        byte[] bytes;
        try {
            // Surrounding whitespace is trimmed before decoding. DEFAULT accepts line breaks
            // inside the input, so "aGk=" decodes back to "hi". Malformed input throws
            // IllegalArgumentException.
            bytes = Base64.decode(ToolScreen.text(activity.textInputEditText).trim(), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // On bad input the error shows on the field and the method returns before the card is
            // touched, so any earlier result stays.
            activity.textInputLayout.setError("不是有效的Base64");
            activity.textInputLayout.setErrorEnabled(true);
            return;
        }
        ToolScreen.show(activity.root, activity.card);
        // Bytes that are not valid UTF-8 become replacement characters instead of raising an
        // error.
        activity.textView.setText(new String(bytes, StandardCharsets.UTF_8));
    }

    public static void onCopy(Base64Activity activity, View view) {
        ToolScreen.copy(activity, activity.textView.getText());
    }

    public static void onClear(Base64Activity activity, View view) {
        activity.textInputEditText.setText("");
        ToolScreen.hide(activity.root, activity.card);
    }
}
