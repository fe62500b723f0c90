/*
 * Robolectric tests that open MainActivity on a tab, wait for its RecyclerView to fill, and set
 * the phone maker with ShadowBuild to check which cards appear and what a click starts. tab()
 * combines the activity start, the tab selection and the wait; texts() reads one text view from
 * each attached card; find() searches a dialog for its WebView. The tall h2400dp screen gives room
 * for every card to be laid out. The row counts compare with getChildCount, which counts only
 * attached children.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.activity.BrowserActivity;
import app.ui.activity.newThemeActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

/** The Theme and iOS tabs of MainActivity: the served lists and what a card opens on a maker's phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class ThemeIosTabsTest {
  /**
   * Kept so that close() can tear down the activity that tab() built.
   */
  private ActivityController<MainActivity> controller;

  @BeforeClass
  public static void server() throws Exception {
    StubServer.start();
  }

  @After
  public void close() {
    if (controller != null) controller.pause().stop().destroy();
  }

  /** MainActivity on its tab `page` once that tab's list shows `rows` cards. */
  private RecyclerView tab(int page, int rows) throws InterruptedException {
    // Each call builds a new activity; every test calls tab() once, so close() has a single
    // activity to tear down.
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    ((com.google.android.material.tabs.TabLayout) controller.get().findViewById(R.id.tabLayout)).getTabAt(page).select();
    RecyclerView[] rv = new RecyclerView[1];
    waitFor(() -> {
      // The task list must have loaded before the tab's cards are counted.
      if (!MainActivity.Companion.hasTaskSuccess()) return false;
      // ViewPager2 tags page fragments f plus the position, so f2 is the Theme tab; the fragment
      // or its view may not exist yet, so both are checked.
      androidx.fragment.app.Fragment f = controller.get().getSupportFragmentManager().findFragmentByTag("f" + page);
      rv[0] = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.rv);
      // Requires the exact count, so a list with a different number of cards keeps waiting until
      // it times out.
      return rv[0] != null && rv[0].getChildCount() == rows;
    });
    return rv[0];
  }

  private static List<String> texts(RecyclerView rv, int id) {
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < rv.getChildCount(); i++) {
      texts.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
    }
    return texts;
  }

  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    // At most about 10 s: 200 rounds of idling the main looper and sleeping 50 ms.
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    assertTrue(done.getAsBoolean());
  }

  private static <T extends View> T find(View view, Class<T> type) {
    if (type.isInstance(view)) return type.cast(view);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        T found = find(((ViewGroup) view).getChildAt(i), type);
        if (found != null) return found;
      }
    }
    return null;
  }

  @Test
  public void themeCardOpensStepsOnItsMakerAndTheBrowserOtherwise() throws Exception {
    // Set before the activity starts, so both list building and click handling see an OPPO phone.
    ShadowBuild.setManufacturer("OPPO");
    RecyclerView rv = tab(2, 5);
    assertEquals(List.of("小米仿iOS主题", "OPPO仿iOS主题", "vivo仿iOS主题", "华为仿iOS主题", "通用仿iOS图标"),
        texts(rv, R.id.textView2));

    // The second card is the OPPO one, matching the maker, so it opens the step activity.
    rv.getChildAt(1).findViewById(R.id.cardview).performClick();
    Intent steps = shadowOf(controller.get()).getNextStartedActivity();
    // The model extra oppo4 is what StepFragment's pages() maps to OppoFragment.
    assertEquals(newThemeActivity.class.getName(), steps.getComponent().getClassName());
    assertEquals("oppo4", steps.getStringExtra("model")); // Android 15

    // The first card belongs to another maker, so it opens the in-app browser with the card's link
    // and title.
    rv.getChildAt(0).findViewById(R.id.cardview).performClick();
    Intent browser = shadowOf(controller.get()).getNextStartedActivity();
    assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
    assertEquals("https://sourl.cn/XmTh01", browser.getStringExtra("url"));
    assertEquals("小米仿iOS主题", browser.getStringExtra("title"));
  }

  @Test
  public void iosTabPutsTheMakersItemFirstDropsOtherBrandsAndOpensHelp() throws Exception {
    ShadowBuild.setManufacturer("vivo");
    RecyclerView rv = tab(3, 2);
    assertEquals(List.of("仿IOS-VIVO", "仿IOS时钟小部件"), texts(rv, R.id.title));

    // Clicking the maker's card shows a dialog whose WebView loads that maker's help page; the
    // looper is idled so the dialog appears and the page is requested.
    rv.getChildAt(0).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    WebView help = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
    assertEquals("http://app.example/help/vivo.html", shadowOf(help).getLastLoadedUrl());
  }
}
