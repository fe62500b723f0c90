/*
 * Resolves a share link into a direct download link. The fab sends the link, and ResponseHandler
 * type 8 writes the answer into textView. Copy and open then use that text. The three buttons
 * share LanzouClickListener, told apart by the indexes 0, 1 and 2.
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
 * 蓝奏云直链提取: a share link gives the direct download link, which can be copied or opened.
 */
public class LanzouActivity extends AppCompatActivity {
    ViewGroup root;
    View card;
    TextView textView;
    TextInputLayout textInputLayout;
    TextInputEditText textInputEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lanzou);
        root = findViewById(R.id.root);
        card = findViewById(R.id.card);
        textView = findViewById(R.id.textView);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        ToolScreen.setUp(this, R.string.lanzou_play);
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 12));
        findViewById(R.id.fab).setOnClickListener(new LanzouClickListener(this, 0));
        findViewById(R.id.copy).setOnClickListener(new LanzouClickListener(this, 1));
        findViewById(R.id.open).setOnClickListener(new LanzouClickListener(this, 2));
    }

    // fab: resolves the typed link; ResponseHandler type 8 shows the answer's "download"
    public static void onDownloadClick(LanzouActivity activity, View view) {
        // When ToolScreen.isEmpty returns true, nothing is sent and no loading dialog appears.
        if (ToolScreen.isEmpty(activity, activity.textInputLayout, activity.textInputEditText)) return;
        AppUtils.hideKeyboardAndShowLoading(activity);
        HttpRequest request = HttpRequest.create(activity,
                "https://tools.example/lanzou?url=" + Uri.encode(ToolScreen.link(activity.textInputEditText)));
        request.addHeader("Charset", "UTF-8");
        request.callback = new ResponseHandler(8, activity);
        request.execute();
    }

    public static void onCopyClick(LanzouActivity activity, View view) {
        ToolScreen.copy(activity, activity.textView.getText());
    }

    public static void onOpenClick(LanzouActivity activity, View view) {
        // Uses textView's current text as the target, so it needs a resolved link there first.
        ToolScreen.open(activity, activity.textView.getText().toString());
    }
}
