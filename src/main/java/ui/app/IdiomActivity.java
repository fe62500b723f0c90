/*
 * Looks up a Chinese idiom typed into the field. The query button checks for text, hides the
 * keyboard and shows loading, then sends the encoded word to the idiom endpoint. ResponseHandler
 * is built with this activity and type 5, and the seven text views and linear are the views that
 * response is meant to fill.
 */
package ui.app;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.http.HttpRequest;
import app.main.R;
import app.utils.AppUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * 成语词典: an idiom gives its pinyin, meaning, source, example, grammar, word sense and
 * citation (ResponseHandler type 5).
 */
public class IdiomActivity extends AppCompatActivity {
    /**
     * Package-private, so any class in ui.app that is given this activity can reach these views.
     */
    ViewGroup root;
    View linear;
    TextView textview1;
    TextView textview2;
    TextView textview3;
    TextView textview4;
    TextView textview5;
    TextView textview6;
    TextView textview7;
    TextInputLayout textInputLayout;
    TextInputEditText textInputEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idiom);
        root = findViewById(R.id.root);
        linear = findViewById(R.id.linear);
        textview1 = findViewById(R.id.textview1);
        textview2 = findViewById(R.id.textview2);
        textview3 = findViewById(R.id.textview3);
        textview4 = findViewById(R.id.textview4);
        textview5 = findViewById(R.id.textview5);
        textview6 = findViewById(R.id.textview6);
        textview7 = findViewById(R.id.textview7);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        ToolScreen.setUp(this, R.string.idioms);
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 9));
        findViewById(R.id.fab).setOnClickListener(this::onQueryClick);
    }

    private void onQueryClick(View view) {
        // ToolScreen.isEmpty decides whether to stop; when it returns true, no request and no
        // loading dialog follow.
        if (ToolScreen.isEmpty(this, textInputLayout, textInputEditText)) return;
        AppUtils.hideKeyboardAndShowLoading(this);
        // The word is trimmed and then percent-encoded, so "a b" is sent as "a%20b" and stays one
        // query value.
        HttpRequest request = HttpRequest.create(this,
                "https://tools.example/idiom?word=" + Uri.encode(ToolScreen.text(textInputEditText).trim()));
        request.addHeader("Charset", "UTF-8");
        // Each tap makes a new request and a new handler.
        request.callback = new ResponseHandler(5, this);
        request.execute();
    }
}
