/*
 * Fetches the source of the typed web address and copies it to the clipboard. Both buttons use a
 * WebCodeClickListener; code 0 routes to onPrimaryClick and code 1 to onSecondaryClick.
 * onPrimaryClick checks and normalises the address, shows the loading dialog and sends the request
 * with a ResponseHandler built with code 18. onSecondaryClick copies whatever textView holds.
 */
package ui.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.http.HttpRequest;
import app.main.R;
import app.utils.AppUtils;

/** 网页源码获取: fetches the typed URL and shows the page source (ResponseHandler default branch); copy. */
public class WebCodeActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public LinearLayout root;
    public TextInputLayout textInputLayout;
    public TextInputEditText textInputEditText;
    public MaterialButton button1;
    public MaterialButton button2;
    public TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_code);
        toolbar = findViewById(R.id.toolbar);
        root = findViewById(R.id.root);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        textView = findViewById(R.id.textView);
        toolbar.setTitle(getString(R.string.code_obtain));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        textInputEditText.addTextChangedListener(new LayoutErrorWatcher(this, textInputLayout, 0));
        button1.setOnClickListener(new WebCodeClickListener(this, 0));
        button2.setOnClickListener(new WebCodeClickListener(this, 1));
    }

    /** Fetch the page. */
    public static void onPrimaryClick(WebCodeActivity act, View view) {
        // Empty text shows the error on the layout and sends nothing; spaces alone pass this check
        // and are then trimmed away.
        if (TextUtils.isEmpty(act.textInputEditText.getText())) {
            act.textInputLayout.setError(act.getString(R.string.field_cannot_empty));
            act.textInputLayout.setErrorEnabled(true);
            return;
        }
        String url = act.textInputEditText.getText().toString().trim();
        if (!url.startsWith("http://") && !url.startsWith("https://")) url = "http://" + url;
        AppUtils.hideKeyboardAndShowLoading(act);
        HttpRequest request = HttpRequest.create(act, url);
        // The reply goes to ResponseHandler under code 18.
        request.callback = new ResponseHandler(18, act);
        request.execute();
    }

    /** Copy the source. */
    public static void onSecondaryClick(WebCodeActivity act, View view) {
        ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies textView as it is, which may be empty if nothing has been fetched yet.
        clipboard.setPrimaryClip(ClipData.newPlainText("clipboard", act.textView.getText()));
        // The toast is shown whether or not there was any text to copy.
        Toast.makeText(act, R.string.copy_ok, Toast.LENGTH_SHORT).show();
    }
}
