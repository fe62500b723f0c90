/*
 * Binds the daily news views to public fields, sets up the toolbar, shows the loading dialog and
 * sends one request to the daily news endpoint. The response is handed to a ResponseHandler built
 * with type 2 and this activity, and the views are public so that code outside the class can fill
 * them.
 */
package ui.app;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.http.HttpRequest;
import app.main.R;
import app.utils.AppUtils;

/** 每日新闻: the day's head image, date, saying and news list (ResponseHandler 2). */
public class DayNewsActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public LinearLayout root;
    public ImageView headImage;
    public TextView title;
    public TextView date;
    public TextView weiyu;
    public TextView news;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_news);
        toolbar = findViewById(R.id.toolbar);
        root = findViewById(R.id.root);
        headImage = findViewById(R.id.headImage);
        title = findViewById(R.id.title);
        date = findViewById(R.id.date);
        weiyu = findViewById(R.id.weiyu);
        news = findViewById(R.id.news);
        PictureTools.toolbar(this, toolbar, R.string.day_news);
        AppUtils.hideKeyboardAndShowLoading(this);
        HttpRequest request = HttpRequest.create(this, "https://tools.example/daynews");
        request.addHeader("Charset", "UTF-8");
        // The callback is set before execute() so the response has a receiver.
        request.callback = new ResponseHandler(2, this);
        request.execute();
    }
}
