/*
 * Drives the wallpaper page of MainActivity against StubServer: the categories tab, the category
 * tab that opens Wallpaper1Activity, and the newest feed, with its paging, pull-to-refresh and
 * error path, plus the photo viewer's save and share. page() builds MainActivity, moves the pager
 * to the fragment tagged "f1" and waits for the chosen tab's list. waitFor() polls by sleeping in
 * real time, so background requests can finish, and then advancing the main looper. row() lays the
 * RecyclerView out at a fixed size so that view holders exist to click. WallpapersService.failing
 * is a static switch that the error test turns on and @After turns off.
 */
package app.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.main.MainActivity;
import app.main.R;
import app.ui.activity.PhotoViewActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;
import stubserver.WallpapersService;
import ui.app.Avatar1Activity;
import ui.app.Wallpaper1Activity;

/** MainActivity's wallpaper page: its three tabs, the feed's paging and error, and the photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class TabsFragmentWallpaperTest {
  /**
   * Shared by every test; its request log serves as waitFor's failure message and as evidence of
   * which pages were requested.
   */
  static StubServer server;

  @BeforeClass
  public static void server() throws Exception {
    server = StubServer.start();
  }

  @After
  public void served() {
    // The flag is static, so without this reset a failing feed would carry into the next test.
    WallpapersService.failing = false;
  }

  /**
   * Makes at most 300 rounds of a 10 ms real sleep plus 20 ms of looper time, about 3 s of wall
   * clock and 6 s of simulated time. If the condition still fails, the assertion prints the server
   * log.
   */
  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
    assertTrue(String.valueOf(server.log()), condition.getAsBoolean());
  }

  static int count(RecyclerView rv) {
    // A list with no adapter yet counts as 0 items, so polling before the first load does not
    // throw.
    return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
  }

  static View row(RecyclerView rv, int i) {
    // Measures and lays out the list at 1080x800, so that only the rows fitting in that area get
    // view holders; a position outside it returns null and the call fails.
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    rv.layout(0, 0, 1080, 800);
    return rv.findViewHolderForAdapterPosition(i).itemView;
  }

  static Intent started() {
    // Reads the application-wide queue of started activities, so starts from the activity or from
    // fragment contexts are all seen here.
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  // The wallpaper page of MainActivity (its second tab), on the given tab of its own
  static TabsFragmentWallpaper page(int tab) throws InterruptedException {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ((ViewPager2) main.findViewById(R.id.viewPager)).setCurrentItem(1, false);
    // FragmentStateAdapter tags its fragments "f" plus the item id, so "f1" is the page at
    // position 1 with default ids.
    waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("f1") != null);
    TabsFragmentWallpaper f = (TabsFragmentWallpaper) main.getSupportFragmentManager().findFragmentByTag("f1");
    waitFor(() -> count(f.getBinding().rv) > 0);
    if (tab > 0) {
      // A tab change installs a new adapter. The wait requires that change, a non-empty list and
      // an idle refresh, so it cannot pass on the previous tab's rows.
      RecyclerView.Adapter<?> before = f.getBinding().rv.getAdapter();
      f.getBinding().tabs.getTabAt(tab).select();
      waitFor(() -> f.getBinding().rv.getAdapter() != before && count(f.getBinding().rv) > 0
          && f.getBinding().srl.getState() == RefreshState.None);
    }
    return f;
  }

  @Test
  public void categoriesShowSixWithNewTagOnFirst() throws Exception {
    TabsFragmentWallpaper f = page(0);
    RecyclerView rv = f.getBinding().rv;
    assertEquals(6, count(rv));
    assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.topTag).getVisibility());
    assertEquals(View.GONE, row(rv, 1).findViewById(R.id.topTag).getVisibility());
    row(rv, 0).findViewById(R.id.cardCl).performClick();
    Intent open = started();
    assertEquals(Avatar1Activity.class.getName(), open.getComponent().getClassName());
    // The failure message is the URL actually sent, making a wrong category id visible.
    assertTrue(open.getStringExtra("url"), open.getStringExtra("url").endsWith("cateid/1"));
  }

  @Test
  public void recycledCategoryRowDropsTheNewTag() throws Exception {
    RecyclerView rv = page(0).getBinding().rv;
    RecyclerView.ViewHolder tagged = rv.getChildViewHolder(row(rv, 0));
    ((RecyclerView.Adapter) rv.getAdapter()).bindViewHolder(tagged, 1);
    assertEquals(View.GONE, tagged.itemView.findViewById(R.id.topTag).getVisibility());
  }

  @Test
  public void meiTuShowsAdeskCategories() throws Exception {
    TabsFragmentWallpaper f = page(1);
    assertEquals(4, count(f.getBinding().rv));
    row(f.getBinding().rv, 0).findViewById(R.id.cardview).performClick();
    Intent open = started();
    assertEquals(Wallpaper1Activity.class.getName(), open.getComponent().getClassName());
    assertEquals("c1", open.getStringExtra("id"));
  }

  // A finger drag across the refresh layout's height, up or down
  public static void swipe(View srl, boolean up) {
    // Dragging up starts at the bottom edge and ends at 0, which asks for more rows; dragging down
    // runs the other way and triggers a reload.
    int y0 = up ? srl.getHeight() - 1 : 0, y1 = up ? 0 : srl.getHeight() - 1;
    // Advances the looper before the gesture, so earlier posted work runs before ACTION_DOWN.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    long t = android.os.SystemClock.uptimeMillis();
    srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
    for (int i = 1; i <= 10; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      // Ten moves, 16 ms apart, each a tenth of the distance: with a height of 800, dragging up,
      // the first move lands at y 799 - 79 = 720.
      srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 10, 0));
    }
    // The final UP event comes at t + 176 ms, 16 ms after the last move, at the far edge.
    srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, 100, y1, 0));
  }

  @Test
  public void newestPagesTenMorePhotosEachSwipeAndPullReloads() throws Exception {
    TabsFragmentWallpaper f = page(2);
    RecyclerView rv = f.getBinding().rv;
    View srl = f.getBinding().srl;
    assertEquals(20, count(rv));
    for (int n : new int[] {30, 40}) {
      // Scrolling to n-11 shows the last loaded row (e.g. 19 of 20 before asking for 30), so the
      // drag pages instead of scrolling.
      rv.scrollToPosition(n - 11);
      swipe(srl, true);
      waitFor(() -> count(rv) == n && f.getBinding().srl.getState() == RefreshState.None);
    }
    HashSet<Object> photos = new HashSet<>();
    // Set.add returns false on a repeat, so every photo across the three pages must differ.
    f.listmap.forEach(m -> assertTrue(photos.add(m.get("img"))));
    // The second page is requested from offset 20, the size of the first page.
    assertTrue(server.log().stream().anyMatch(r -> r.toString().endsWith("cateid/0?start=20")));
    rv.scrollToPosition(0);
    swipe(srl, false);
    waitFor(() -> count(rv) == 20 && f.getBinding().srl.getState() == RefreshState.None);
  }

  @Test
  public void newestFeedErrorEndsRefreshWithEmptyList() throws Exception {
    TabsFragmentWallpaper f = page(0);
    // Turned on before the tab switch, so the newest feed's first request is the one that fails.
    WallpapersService.failing = true;
    f.getBinding().tabs.getTabAt(2).select();
    waitFor(() -> server.log().stream().anyMatch(r -> r.toString().contains("cateid/0"))
        && f.getBinding().srl.getState() == RefreshState.None);
    assertEquals(0, f.listmap.size());
    assertEquals(0, count(f.getBinding().rv));
  }

  /** The media scanner as on a device: it reports each scanned file to the listener, on a thread of its own. */
  @Implements(MediaScannerConnection.class)
  public static class ScanDone extends ShadowMediaScannerConnection {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener l) {
      // The base implementation still records the paths, which is what getSavedPaths reports
      // later.
      ShadowMediaScannerConnection.scanFile(context, paths, types, l);
      // The listener is called on a separate thread. join() holds scanFile until every path is
      // reported, so the callbacks always run before it returns.
      Thread report = new Thread(() -> {
        for (String p : paths) l.onScanCompleted(p, Uri.fromFile(new File(p)));
      });
      report.start();
      try {
        report.join();
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  @Test
  @Config(shadows = ScanDone.class)
  public void photoSavesAndShares() throws Exception {
    TabsFragmentWallpaper f = page(2);
    row(f.getBinding().rv, 0).findViewById(R.id.cardview).performClick();
    Intent open = started();
    assertEquals("http://wallpapers.example/img/0/1.png", open.getStringExtra("img"));
    Context ctx = RuntimeEnvironment.getApplication();
    // Allows the external-storage management app op for this uid and package before the viewer
    // saves anything.
    shadowOf((AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE)).setMode(
        AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), ctx.getPackageName(), AppOpsManager.MODE_ALLOWED);
    PhotoViewActivity a = Robolectric.buildActivity(PhotoViewActivity.class, open).setup().get();
    a.findViewById(R.id.save).performClick();
    // Waits for a scanned path in the save folder whose file is non-empty, and for the toast,
    // since the save completes off the main thread.
    waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().stream()
        .anyMatch(p -> p.contains("/图片保存/") && new File(p).length() > 0) && ShadowToast.getLatestToast() != null);
    assertEquals("已保存到相册~", ShadowToast.getTextOfLatestToast());
    a.findViewById(R.id.share).performClick();
    // peek leaves the intent queued, so it can be taken on the next line.
    waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
    Intent chooser = shadowOf(a).getNextStartedActivity();
    // Sharing starts a chooser that wraps the actual SEND intent as EXTRA_INTENT.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertTrue(stream.toString(), stream.toString().startsWith("content://ztku.cc.fileprovider/"));
  }
}
