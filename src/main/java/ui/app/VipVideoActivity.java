/*
 * Lets the user enter a video page address and watch it in an embedded web view. The send button
 * checks the field, shows the loading dialog and fetches the JSON config at CONFIG_URL. The reply
 * goes to a ResponseHandler built with code 17 and this activity. The second button opens whatever
 * page the embedded web view currently shows in VipVideoBrowserActivity. The private AgentWeb is
 * reached from outside through the static getAgentWeb.
 */
package ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.just.agentweb.AgentWeb;

import app.http.HttpRequest;
import app.main.R;
import app.utils.AppUtils;

/**
 * VIP视频解析: the typed video page URL is appended to the parse address from the app's config
 * (ResponseHandler 17) and loaded in the embedded web view.
 */
public class VipVideoActivity extends AppCompatActivity {
    /**
     * Address of the remote JSON config that is fetched on every press of button1.
     */
    public static final String CONFIG_URL = "https://config.example/app/raw/master/config.json";
    public Toolbar toolbar;
    public LinearLayout root;
    public LinearLayout web;
    public TextInputLayout textInputLayout;
    public TextInputEditText textInputEditText;
    public MaterialButton button1;
    public MaterialButton button2;
    /**
     * Assigned in onCreate; getAgentWeb returns null before that.
     */
    private AgentWeb agentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_video);
        toolbar = findViewById(R.id.toolbar);
        root = findViewById(R.id.root);
        web = findViewById(R.id.web);
        textInputLayout = findViewById(R.id.textInputLayout);
        textInputEditText = findViewById(R.id.textInputEditText);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        toolbar.setTitle(getString(R.string.hide_video_commercial));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        textInputEditText.addTextChangedListener(new LayoutErrorWatcher(this, textInputLayout, 0));
        // The web view fills the web container and starts on about:blank, so a WebView exists
        // before any address is loaded.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.colorPrimary))
                .createAgentWeb()
                .go("about:blank");
        button1.setOnClickListener(v -> {
            // Empty text shows the error on the layout and skips the config request; text of only
            // spaces passes.
            if (TextUtils.isEmpty(textInputEditText.getText())) {
                textInputLayout.setError(getString(R.string.field_cannot_empty));
                textInputLayout.setErrorEnabled(true);
                return;
            }
            AppUtils.hideKeyboardAndShowLoading(this);
            HttpRequest request = HttpRequest.create(this, CONFIG_URL);
            request.addHeader("Charset", "UTF-8");
            // The reply, and the result shown in the web view, are handled by ResponseHandler
            // under code 17.
            request.callback = new ResponseHandler(17, this);
            request.execute();
        });
        button2.setOnClickListener(v -> {
            // Does nothing unless the web container is visible; its visibility is set outside this
            // method.
            if (web.getVisibility() != View.VISIBLE) return;
            Intent intent = new Intent(this, VipVideoBrowserActivity.class);
            // Passes the WebView's current URL, which is about:blank if nothing has been loaded
            // yet.
            intent.putExtra("url", getAgentWeb(this).getWebCreator().getWebView().getUrl());
            startActivity(intent);
        });
    }

    public static AgentWeb getAgentWeb(VipVideoActivity act) {
        return act.agentWeb;
    }
}
