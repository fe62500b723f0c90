/*
 * Sends a long URL typed in the field to a shortening service, then offers copy and open actions
 * on the result that textView shows. onCreate binds the views and sets the toolbar with an up
 * arrow that goes back. It gives each button a ShortUrlClickListener holding its index, 0 to 2.
 * The three static handlers take the activity as a parameter and reach its views through its
 * fields, so they keep no state of their own. Copy and open act on whatever textView holds at the
 * time they are pressed.
 */
package ui.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.http.HttpRequest;
import app.main.R;
import app.utils.AppUtils;

/** 短网址生成: a long URL gives a short one (ResponseHandler 16) in a card; copy and open. */
public class ShortUrlActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public LinearLayout root;
    public TextInputLayout textInputLayout;
    public TextInputEditText textInputEditText;
    public MaterialCardView card;
    public TextView textView;
    public MaterialButton button1;
    public MaterialButton button2;
    public MaterialButton button3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_url);
        toolbar = findViewById(R.id.toolbar);
        root = findViewById(R.id.root);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        card = findViewById(R.id.card);
        textView = findViewById(R.id.textView);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        toolbar.setTitle(getString(R.string.short_urlJump));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 24));
        button1.setOnClickListener(new ShortUrlClickListener(this, 0));
        button2.setOnClickListener(new ShortUrlClickListener(this, 1));
        button3.setOnClickListener(new ShortUrlClickListener(this, 2));
    }

    /** Generate. */
    public static void onFirstButtonClick(ShortUrlActivity act, View view) {
        // An empty field marks the layout with an error and returns before the loading dialog
        // appears, so no request is made.
        if (TextUtils.isEmpty(act.textInputEditText.getText())) {
            act.textInputLayout.setError(act.getString(R.string.field_cannot_empty));
            act.textInputLayout.setErrorEnabled(true);
            return;
        }
        AppUtils.hideKeyboardAndShowLoading(act);
        // The input is trimmed and passed through Uri.encode, which percent-encodes characters
        // such as / ? and =, so the long URL travels whole as one query value: "a.com/x?y=1"
        // becomes "a.com%2Fx%3Fy%3D1".
        HttpRequest request = HttpRequest.create(act, "https://tools.example/shorturl?url=" + Uri.encode(act.textInputEditText.getText().toString().trim()));
        request.addHeader("Charset", "UTF-8");
        // The reply is given to a ResponseHandler built with code 16 and this activity, attached
        // before the request is executed.
        request.callback = new ResponseHandler(16, act);
        request.execute();
    }

    /** Copy the short URL. */
    public static void onSecondButtonClick(ShortUrlActivity act, View view) {
        ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies whatever textView holds, including an empty string if no short URL has been made
        // yet.
        clipboard.setPrimaryClip(ClipData.newPlainText("clipboard", act.textView.getText()));
        Toast.makeText(act, R.string.copy_ok, Toast.LENGTH_SHORT).show();
    }

    /** Open the short URL. */
    public static void onThirdButtonClick(ShortUrlActivity act, View view) {
        // With no short URL there is nothing to open, so an empty textView returns without
        // starting an intent.
        if (TextUtils.isEmpty(act.textView.getText())) return;
        act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(act.textView.getText().toString())));
    }
}
