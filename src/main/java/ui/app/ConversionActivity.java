/*
 * Converts a typed binary number into octal, decimal and hex. The convert button checks that the
 * field is not empty, reveals the result card and writes one labelled line per base using
 * MediaUtils' converters. The copy button joins the three lines with newlines. The watcher clears
 * the field error at the first edit.
 */
package ui.app;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.main.R;
import app.media.MediaUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * 进制转换: a binary number (with an optional fraction) shown in octal, decimal and hex, through
 * MediaUtils' converters.
 */
public class ConversionActivity extends AppCompatActivity {
    ViewGroup root;
    View card;
    TextView textView1;
    TextView textView2;
    TextView textView3;
    TextInputLayout textInputLayout;
    TextInputEditText textInputEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversion);
        root = findViewById(R.id.root);
        card = findViewById(R.id.card);
        textView1 = findViewById(R.id.textView1);
        textView2 = findViewById(R.id.textView2);
        textView3 = findViewById(R.id.textView3);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        ToolScreen.setUp(this, R.string.unit_conversion);
        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Clearing the error before each change removes an empty-input error as soon as
                // the user starts typing.
                textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.button1).setOnClickListener(this::onConvertClick);
        findViewById(R.id.copy).setOnClickListener(v -> ToolScreen.copy(this,
                textView1.getText() + "\n" + textView2.getText() + "\n" + textView3.getText()));
    }

    private void onConvertClick(View view) {
        if (ToolScreen.isEmpty(this, textInputLayout, textInputEditText)) return;
        // Only surrounding whitespace is removed here. The digits are not checked and go to the
        // converters unchanged.
        String binary = ToolScreen.text(textInputEditText).trim();
        ToolScreen.show(root, card);
        textView1.setText("八进制：" + MediaUtils.binaryToOctal(binary));
        textView2.setText("十进制：" + MediaUtils.binaryToDecimal(binary));
        textView3.setText("十六进制：" + MediaUtils.binaryToHex(binary));
    }
}
