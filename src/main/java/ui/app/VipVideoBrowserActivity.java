/*
 * Shows the address from the "url" extra full-screen in an AgentWeb placed in the web container. A
 * TitleChromeClient built with this activity and code 1 is installed as the chrome client. No
 * toolbar title is set here, only the back arrow that finishes through onBackPressed.
 */
package ui.app;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.just.agentweb.AgentWeb;

import app.main.R;

/** Full-screen page of a parsed VIP video (extra "url"); the page title goes to the toolbar (TitleChromeClient 1). */
public class VipVideoBrowserActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public LinearLayout web;
    public AgentWeb agentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_video_browser);
        toolbar = findViewById(R.id.toolbar);
        web = findViewById(R.id.web);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Null when the activity was started without the extra.
        String url = getIntent().getStringExtra("url");
        // A null URL falls back to about:blank, so the view still opens with an empty page.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.colorPrimary))
                .setWebChromeClient(new TitleChromeClient(this, 1))
                .createAgentWeb()
                .go(url == null ? "about:blank" : url);
    }
}
