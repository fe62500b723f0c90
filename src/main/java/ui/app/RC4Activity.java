/*
 * Encrypts and decrypts text with RC4 on one screen. The first field holds the plain text or the
 * ciphertext and the second holds the key; inputsEmpty checks both before either cipher button
 * acts. Encrypting runs rc4 over the UTF-8 bytes of the text and shows the result as Base64
 * without line breaks. Decrypting decodes that Base64 first and runs the same rc4, since XOR with
 * the same keystream undoes itself. The copy button takes whatever the result view shows, and the
 * clear button empties both fields and hides the result card.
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
 * RC4加解密: RC4 with the UTF-8 key over the UTF-8 text, shown as Base64; decrypting takes that
 * Base64 back to the text.
 */
public class RC4Activity extends AppCompatActivity {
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
        setContentView(R.layout.activity_rc4);
        root = findViewById(R.id.root);
        card = findViewById(R.id.card);
        textView = findViewById(R.id.textView);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        textInputLayout1 = findViewById(R.id.textInputLayout1);
        textInputEditText1 = findViewById(R.id.textInputEditText1);
        ToolScreen.setUp(this, R.string.rc4);
        textInputEditText.addTextChangedListener(new RC4ErrorWatcher(this, 0));
        textInputEditText1.addTextChangedListener(new RC4ErrorWatcher(this, 1));
        findViewById(R.id.button1).setOnClickListener(new RC4ClickListener(this, 0));
        findViewById(R.id.button2).setOnClickListener(new RC4ClickListener(this, 1));
        findViewById(R.id.button3).setOnClickListener(new RC4ClickListener(this, 2));
        findViewById(R.id.button4).setOnClickListener(new RC4ClickListener(this, 3));
    }

    /**
     * The first check is stored in a local before the second one runs, so both fields are always
     * checked, even when the first one already failed; a plain a || b would skip the key field
     * whenever the text field is empty.
     */
    private static boolean inputsEmpty(RC4Activity activity) {
        boolean empty = ToolScreen.isEmpty(activity, activity.textInputLayout, activity.textInputEditText);
        return ToolScreen.isEmpty(activity, activity.textInputLayout1, activity.textInputEditText1) || empty;
    }

    /**
     * Encrypts and decrypts alike: the key-scheduling loop permutes s from the key, then each data
     * byte is XORed with the next keystream byte. The key must have at least one byte, because a
     * zero key.length makes i % key.length throw ArithmeticException; the click handlers call this
     * only after inputsEmpty returns false. Empty data gives an empty array.
     */
    static byte[] rc4(byte[] key, byte[] data) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) s[i] = i;
        for (int i = 0, j = 0; i < 256; i++) {
            // & 0xff turns the signed key byte into 0..255 and keeps j inside the table. Example:
            // for the one-byte key "a" (97), the first step gives j = (0 + 0 + 97) & 0xff = 97, so
            // s[0] and s[97] are swapped.
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i]; s[i] = s[j]; s[j] = t;
        }
        byte[] out = new byte[data.length];
        // i and j carry over from byte to byte, so the keystream depends on position; the same key
        // and the same length always give the same stream, which is why one call decrypts
        // another's output.
        for (int k = 0, i = 0, j = 0; k < data.length; k++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i]; s[i] = s[j]; s[j] = t;
            out[k] = (byte) (data[k] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }

    private static byte[] key(RC4Activity activity) {
        return ToolScreen.text(activity.textInputEditText1).getBytes(StandardCharsets.UTF_8);
    }

    public static void onFirstButtonClick(RC4Activity activity, View view) {
        if (inputsEmpty(activity)) return;
        // Encrypting takes the field as typed, with no trim, so leading and trailing spaces are
        // encrypted too.
        byte[] data = ToolScreen.text(activity.textInputEditText).getBytes(StandardCharsets.UTF_8);
        ToolScreen.show(activity.root, activity.card);
        activity.textView.setText(Base64.encodeToString(rc4(key(activity), data), Base64.NO_WRAP));
    }

    public static void onSecondButtonClick(RC4Activity activity, View view) {
        if (inputsEmpty(activity)) return;
        byte[] data;
        try {
            // The ciphertext is trimmed before decoding, so spaces copied around the Base64 do not
            // break it; text that is not Base64 makes decode throw IllegalArgumentException, and
            // the catch below shows the error under the text field instead of a result.
            data = Base64.decode(ToolScreen.text(activity.textInputEditText).trim(), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            activity.textInputLayout.setError("不是有效的密文");
            activity.textInputLayout.setErrorEnabled(true);
            return;
        }
        ToolScreen.show(activity.root, activity.card);
        // The decrypted bytes are read as UTF-8; with the wrong key they are not valid UTF-8 and
        // appear as replacement characters, not as an error.
        activity.textView.setText(new String(rc4(key(activity), data), StandardCharsets.UTF_8));
    }

    public static void onThirdButtonClick(RC4Activity activity, View view) {
        ToolScreen.copy(activity, activity.textView.getText());
    }

    public static void onFourthButtonClick(RC4Activity activity, View view) {
        // Emptying the fields also fires the RC4ErrorWatcher listeners attached in onCreate.
        activity.textInputEditText.setText("");
        activity.textInputEditText1.setText("");
        ToolScreen.hide(activity.root, activity.card);
    }
}
