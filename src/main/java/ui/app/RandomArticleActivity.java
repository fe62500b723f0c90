/*
 * Shows one random article from a web service and fetches a new one on each press of the button;
 * onCreate also fetches one at once. load shows the loading dialog, sends the request and hands
 * the result to an inline MediaUtils callback. That callback always dismisses the dialog, then
 * either fills the title, author and content views from the JSON object or shows an error alert.
 */
package ui.app;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import app.http.HttpRequest;
import app.main.R;
import app.media.MediaUtils;
import app.ui.alerter.ErrorDialog;
import app.utils.AppUtils;

/** 随机一文: fetches a random article (title, author, content) and shows it; "next" fetches another. */
public class RandomArticleActivity extends AppCompatActivity {
    /**
     * The one endpoint load requests; each call asks for a new random article.
     */
    public static final String ARTICLE_URL = "https://tools.example/article/random";
    public Toolbar toolbar;
    public TextView title;
    public TextView author;
    public TextView content;
    public MaterialButton button1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_article);
        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.title);
        author = findViewById(R.id.author);
        content = findViewById(R.id.content);
        button1 = findViewById(R.id.button1);
        toolbar.setTitle(getString(R.string.random_article));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        button1.setOnClickListener(v -> load());
        load();
    }

    private void load() {
        // The loading dialog shown here is the one the callback dismisses on every path.
        AppUtils.hideKeyboardAndShowLoading(this);
        HttpRequest request = HttpRequest.create(this, ARTICLE_URL);
        request.addHeader("Charset", "UTF-8");
        request.callback = new MediaUtils() {
            @Override
            public void onError(String body, Exception e) {
                AppUtils.loadingDialog.dismiss();
                try {
                    // A transport error is rethrown so that it reaches the same catch as a parse
                    // failure, and both cases show one alert.
                    if (e != null) throw e;
                    HashMap<String, Object> map = new Gson().fromJson(body, new TypeToken<HashMap<String, Object>>() {}.getType());
                    // String.valueOf turns a missing key into the text "null" rather than an
                    // exception, so a reply without a field still shows the other two.
                    title.setText(String.valueOf(map.get("title")));
                    author.setText(String.valueOf(map.get("author")));
                    content.setText(String.valueOf(map.get("content")));
                } catch (Exception ex) {
                    ErrorDialog dialog = com.tapadoo.alerter.Alerter.create(RandomArticleActivity.this);
                    dialog.setTitle(R.string.error_title);
                    dialog.setMessage(R.string.obtain_failed);
                    dialog.setColor(getResources().getColor(R.color.alert_error));
                    dialog.show();
                }
            }
        };
        request.execute();
    }
}
