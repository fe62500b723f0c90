/*
 * Sends the typed IP address or host to a lookup endpoint and lets ResponseHandler type 6 put the
 * answer in textView. A copy button copies whatever textView shows at that moment. The fields are
 * package-private so the handler given this activity can reach them.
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
 * IP查询地理位置: an IP address (or host) gives the server's text about where it is.
 */
public class IpSiteActivity extends AppCompatActivity {
    ViewGroup root;
    View card;
    TextView textView;
    TextInputLayout textInputLayout;
    TextInputEditText textInputEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ip_site);
        root = findViewById(R.id.root);
        card = findViewById(R.id.card);
        textView = findViewById(R.id.textView);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        ToolScreen.setUp(this, R.string.my_ip);
        textInputEditText.addTextChangedListener(new ActivityTextWatcher(this, 10));
        findViewById(R.id.fab).setOnClickListener(this::onQueryClick);
        // Reads the text at click time, so it copies the latest answer, or the view's current text
        // if no answer has come yet.
        findViewById(R.id.copy).setOnClickListener(v -> ToolScreen.copy(this, textView.getText()));
    }

    // ResponseHandler type 6 shows the body as it is
    private void onQueryClick(View view) {
        // When ToolScreen.isEmpty returns true, no request and no loading dialog follow.
        if (ToolScreen.isEmpty(this, textInputLayout, textInputEditText)) return;
        AppUtils.hideKeyboardAndShowLoading(this);
        // Trimmed and percent-encoded, so the address or host is sent as a single query value.
        HttpRequest request = HttpRequest.create(this,
                "https://tools.example/ip?ip=" + Uri.encode(ToolScreen.text(textInputEditText).trim()));
        request.addHeader("Charset", "UTF-8");
        request.callback = new ResponseHandler(6, this);
        request.execute();
    }
}
