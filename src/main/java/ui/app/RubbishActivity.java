/*
 * Looks up how an item of rubbish is sorted, by name. onQueryClick checks the field, puts the
 * trimmed name into the request query and leaves the reply to ResponseHandler type 14. The two
 * clear buttons go through RubbishClickListener to the static clearAll and clearSelected, and the
 * input carries ActivityTextWatcher type 23.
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
 * 垃圾分类查询: an item gives its waste category and notes (ResponseHandler type 14); emptying
 * the input hides the result.
 */
public class RubbishActivity extends AppCompatActivity {
    ViewGroup root;
    View cardview1;
    TextView textview1;
    TextView textview2;
    TextInputLayout textInputLayout;
    TextInputEditText textInputEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rubbish);
        root = findViewById(R.id.root);
        cardview1 = findViewById(R.id.cardview1);
        textview1 = findViewById(R.id.textview1);
        textview2 = findViewById(R.id.textview2);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        ToolScreen.setUp(this, R.string.rubbish);
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 23));
        findViewById(R.id.fab).setOnClickListener(this::onQueryClick);
        findViewById(R.id.clearAll).setOnClickListener(new RubbishClickListener(this, 0));
        findViewById(R.id.clearSelected).setOnClickListener(new RubbishClickListener(this, 1));
    }

    private void onQueryClick(View view) {
        // An empty field stops the query before the loading dialog opens, so no dialog is left
        // waiting for a reply.
        if (ToolScreen.isEmpty(this, textInputLayout, textInputEditText)) return;
        AppUtils.hideKeyboardAndShowLoading(this);
        HttpRequest request = HttpRequest.create(this,
                "https://tools.example/rubbish?name=" + Uri.encode(ToolScreen.text(textInputEditText).trim()));
        request.addHeader("Charset", "UTF-8");
        request.callback = new ResponseHandler(14, this);
        request.execute();
    }

    // Clears the input and hides the result
    public static void clearAll(RubbishActivity activity, View view) {
        activity.textInputEditText.setText("");
        // The result views keep their old text here; only the card is hidden.
        ToolScreen.hide(activity.root, activity.cardview1);
    }

    // Clears the result only
    public static void clearSelected(RubbishActivity activity, View view) {
        activity.textview1.setText("");
        activity.textview2.setText("");
        ToolScreen.hide(activity.root, activity.cardview1);
    }
}
