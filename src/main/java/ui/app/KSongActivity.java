/*
 * Resolves a share link into a play URL. The fab sends the link to the endpoint, and
 * ResponseHandler type 7 writes the answer into textView. The copy and open buttons then act on
 * textView's current text. Each of the three buttons gets a KSongClickListener with its own index:
 * 0, 1 or 2.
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
import java.net.URL;

/**
 * 全名K歌音乐解析: a song share link gives its play URL, which can be copied or opened.
 */
public class KSongActivity extends AppCompatActivity {
    ViewGroup root;
    View card;
    TextView textView;
    TextInputLayout textInputLayout;
    TextInputEditText textInputEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ksong);
        root = findViewById(R.id.root);
        card = findViewById(R.id.card);
        textView = findViewById(R.id.textView);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        ToolScreen.setUp(this, R.string.ksong);
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 11));
        findViewById(R.id.fab).setOnClickListener(new KSongClickListener(this, 0));
        findViewById(R.id.copy).setOnClickListener(new KSongClickListener(this, 1));
        findViewById(R.id.open).setOnClickListener(new KSongClickListener(this, 2));
    }

    // fab: resolves the typed link; ResponseHandler type 7 shows the answer's "playurl"
    public static void onFirstViewClick(KSongActivity activity, View view) {
        // When ToolScreen.isEmpty returns true, nothing is sent and no loading dialog appears.
        if (ToolScreen.isEmpty(activity, activity.textInputLayout, activity.textInputEditText)) return;
        AppUtils.hideKeyboardAndShowLoading(activity);
        HttpRequest request = HttpRequest.create(activity,
                "https://tools.example/ksong?url=" + Uri.encode(ToolScreen.link(activity.textInputEditText)));
        request.addHeader("Charset", "UTF-8");
        request.callback = new ResponseHandler(7, activity);
        request.execute();
    }

    public static void onSecondViewClick(KSongActivity activity, View view) {
        ToolScreen.copy(activity, activity.textView.getText());
    }

    public static void onThirdViewClick(KSongActivity activity, View view) {
        // Opens whatever textView holds, so it only has a link to open once an answer has arrived.
        ToolScreen.open(activity, activity.textView.getText().toString());
    }
}
