package app.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import app.ui.activity.SplashActivity;
import com.google.android.material.tabs.TabLayout;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;

/** First start: agreement, then the splash, then MainActivity with its pages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @BeforeClass
  public static void server() throws Exception {
    StubServer.start();
  }

  @Test
  public void agreeThenEnterOpensMainWithItsPages() {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    assertEquals(View.VISIBLE, splash.findViewById(R.id.agreement).getVisibility());
    splash.findViewById(R.id.agree).performClick();
    assertEquals(View.VISIBLE, splash.findViewById(R.id.splash).getVisibility());
    splash.findViewById(R.id.enter).performClick();
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    TabLayout tabs = main.findViewById(R.id.tabLayout);
    String[] titles = new String[tabs.getTabCount()];
    for (int i = 0; i < titles.length; i++) titles[i] = String.valueOf(tabs.getTabAt(i).getText());
    assertEquals("工具 壁纸 主题 iOS 搜索 分类 常用", String.join(" ", titles));
  }
}
