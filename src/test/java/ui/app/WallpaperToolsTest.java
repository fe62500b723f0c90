/*
 * Robolectric tests for the wallpaper and avatar tools, from the dispatcher's intent through
 * category and page lists to setting or saving a picture. Each test starts a screen with the
 * extras it reads and waits for StubServer answers. row lays a list out in a window only 300
 * pixels high, so that scrollToEnd reaches the end and triggers the next page. dialogButton opens
 * a row's picture dialog and presses one of its buttons. scanned then checks the file written, and
 * started reads the next intent from the activity or the application.
 */
package ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.Process;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.main.R;
import app.ui.fragment.main.TabsFragmentWallpaperTest;
import com.google.android.material.tabs.TabLayout;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import stubserver.StubServer;
import ui.app.click.ToolMenuDispatcher;

/** The 壁纸大全 and 头像大全 tools: categories, wallpapers, set and save, avatar tabs, sets and save. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperToolsTest {
  /**
   * One server for the class; its log is the failure message in waitFor.
   */
  static StubServer server;

  @BeforeClass
  public static void server() throws Exception {
    server = StubServer.start();
  }

  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // At most 300 rounds of a 10 ms sleep and a 20 ms clock advance. Advancing the clock, unlike a
    // plain idle, also runs delayed tasks such as dialog and loading animations.
    for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
    assertTrue(String.valueOf(server.log()), condition.getAsBoolean());
  }

  static boolean logged(String part) {
    return server.log().stream().anyMatch(r -> r.toString().contains(part));
  }

  static int count(RecyclerView rv) {
    // Returns 0 while the adapter is not set yet, so waitFor can poll before the first answer
    // arrives.
    return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
  }

  // Lays the list out in a small window, so that scrolling reaches its end
  static View row(RecyclerView rv, int i) {
    // Only a few rows fit in 300 pixels, so a later scroll really moves the list and reaches its
    // last row.
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
    rv.layout(0, 0, 1080, 300);
    return rv.findViewHolderForAdapterPosition(i).itemView;
  }

  static void scrollToEnd(RecyclerView rv) {
    row(rv, 0);
    // Scrolls far past any page height to hit the end and start the next page request.
    rv.scrollBy(0, 100000);
  }

  static Intent started(android.app.Activity a) {
    Intent next = shadowOf(a).getNextStartedActivity();
    // Some screens start activities through the application context, so the application's shadow
    // is checked when the activity's is empty.
    return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  static void allFilesAccess() {
    Context app = RuntimeEnvironment.getApplication();
    // Sets the all-files-access app op to allowed for this app, so saving to shared storage is
    // permitted.
    shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
        AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
  }

  static Wallpaper1Activity category(String id) throws InterruptedException {
    Wallpaper1Activity a = Robolectric.buildActivity(Wallpaper1Activity.class,
        new Intent().putExtra("id", id).putExtra("name", "分类1")).setup().get();
    // Each page holds 30 pictures, so 30 means the first page has loaded.
    waitFor(() -> count(a.rv) == 30);
    return a;
  }

  // The picture dialog of row i: its ok or cancel button
  static void dialogButton(RecyclerView rv, int i, int id) throws InterruptedException {
    row(rv, i).findViewById(R.id.cardview).performClick();
    // The dialog may appear only after the picture has loaded, so the test waits until it is
    // showing before pressing.
    waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    ShadowDialog.getLatestDialog().findViewById(id).performClick();
  }

  static boolean scanned(String dir) {
    // Requires a scanned path under the tool's folder with an Image- name and a non-empty file, so
    // the bytes were actually written.
    return ShadowMediaScannerConnection.getSavedPaths().stream()
        .anyMatch(p -> p.contains("/" + dir + "/Image-") && new File(p).length() > 0);
  }

  @Test
  public void wallpaperToolShowsCategoriesAndOpensOne() throws Exception {
    FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    ToolMenuDispatcher.dispatchPictureTools(from, from.getString(R.string.wallpaper_down));
    Intent intent = started(from);
    assertEquals(WallpaperActivity.class.getName(), intent.getComponent().getClassName());
    WallpaperActivity a = Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
    // The category list from the server has four entries, with 风景 first.
    waitFor(() -> count(a.rv) == 4);
    TextView name = row(a.rv, 0).findViewById(R.id.textView);
    assertEquals("风景", name.getText().toString());
    name.getRootView().findViewById(R.id.cardview).performClick();
    Intent open = started(a);
    assertEquals(Wallpaper1Activity.class.getName(), open.getComponent().getClassName());
    // Row 0 stands for category c1, which the next screen receives as its id extra.
    assertEquals("c1", open.getStringExtra("id"));
  }

  @Test
  public void categoryShowsThirtyThenThirtyMore() throws Exception {
    Wallpaper1Activity a = category("c1");
    scrollToEnd(a.rv);
    waitFor(() -> count(a.rv) == 60);
    // The second page asks for 30 more, skipping the first 30.
    assertTrue(logged("service.picasso.adesk.com/v1/vertical/category/c1/vertical?limit=30&skip=30"));
  }

  /**
   * The ScanDone shadow is installed only for this test, so a scan completion is reported back and
   * the banner test on the saved path can pass.
   */
  @Test
  @Config(shadows = TabsFragmentWallpaperTest.ScanDone.class)
  public void wallpaperSaveWritesScansAndSaysWhere() throws Exception {
    Wallpaper1Activity a = category("c2");
    // In this dialog the cancel button saves the picture.
    dialogButton(a.rv, 0, R.id.cancel);
    waitFor(() -> scanned("壁纸大全"));
    // the scanner reports back on the saving thread; the banner still goes up
    waitFor(() -> PictureToolsTest.alert(a).contains("/壁纸大全/Image-"));
  }

  @Test
  public void wallpaperSetOpensAttachChooser() throws Exception {
    Wallpaper1Activity a = category("c3");
    // the media store takes the inserted picture (the activity's first insert)
    shadowOf(a.getContentResolver()).registerOutputStream(
        Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), new ByteArrayOutputStream());
    // The ok button of row 1 sets the wallpaper: the picture goes through the media store, then a
    // chooser is started.
    dialogButton(a.rv, 1, R.id.ok);
    waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
    Intent chooser = started(a);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    // The wrapped intent attaches the inserted picture as a JPEG for the system's wallpaper
    // choice.
    assertEquals("image/jpeg", attach.getType());
  }

  @Test
  public void wallpaperSetThatTheMediaStoreRefusesSaysSo() throws Exception {
    Wallpaper1Activity a = category("c3");
    // the media store cannot open the inserted picture for writing (a full disk, say)
    shadowOf(a.getContentResolver()).registerOutputStreamSupplier(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), () -> {
      // Every attempt to open the inserted picture for writing fails with this exception.
      throw new IllegalStateException("no space left");
    });
    dialogButton(a.rv, 1, R.id.ok);
    waitFor(() -> PictureToolsTest.alert(a).contains(a.getString(R.string.save_failed)));
    // After the failure no chooser is started; only the save_failed banner shows.
    assertEquals(null, shadowOf(a).peekNextStartedActivity());
  }

  @Test
  public void avatarToolShowsTabsAndPages() throws Exception {
    FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    ToolMenuDispatcher.dispatchPictureTools(from, from.getString(R.string.avatar_down));
    Intent intent = started(from);
    assertEquals(AvatarActivity.class.getName(), intent.getComponent().getClassName());
    AvatarActivity a = Robolectric.buildActivity(AvatarActivity.class, intent).setup().get();
    TabLayout tabs = a.findViewById(R.id.tabs);
    assertEquals(4, tabs.getTabCount());
    assertEquals("风景", tabs.getTabAt(3).getText().toString());
    // ViewPager2 tags its fragments "f" plus the position, so "f0" is the first tab's page once
    // attached.
    waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("f0") != null);
    RecyclerView rv = a.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.recyclerview1);
    waitFor(() -> count(rv) == 10);
    // Rows are named from the listing, here the first set of the first tab.
    assertEquals("qinglv 1-1", ((TextView) row(rv, 0).findViewById(R.id.textview)).getText().toString());
    row(rv, 0).findViewById(R.id.cardview).performClick();
    // The intent of the row tap is read at once, before scrolling, and checked at the end.
    Intent open = started(a);
    scrollToEnd(rv);
    waitFor(() -> count(rv) == 20);
    // The second page of the first tab is its index_2 page.
    assertTrue(logged("m.woyaogexing.com/touxiang/qinglv/index_2.html"));
    // The list ids of pages 1 to 3 in order: the middle two pages use rv, the last uses
    // recyclerview1.
    int[] lists = {R.id.rv, R.id.rv, R.id.recyclerview1};
    for (int i = 1; i <= 3; i++) {
      // Switches without smooth scrolling, so the page's fragment is attached on the next idle.
      a.<ViewPager2>findViewById(R.id.pager).setCurrentItem(i, false);
      String tag = "f" + i;
      waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
      RecyclerView other = a.getSupportFragmentManager().findFragmentByTag(tag).requireView().findViewById(lists[i - 1]);
      waitFor(() -> count(other) == 10);
    }
    assertEquals(Avatar1Activity.class.getName(), open.getComponent().getClassName());
    assertEquals("https://m.woyaogexing.com/touxiang/qinglv/1-1.html", open.getStringExtra("url"));
  }

  @Test
  public void avatarPieceCutOffAfterItsPictureAddressGivesNoAddress() {
    // The piece ends right after data-src=", with no closing quote, and substringBetween then
    // gives an empty string rather than the rest of the text.
    assertEquals("", app.utils.AppUtils.substringBetween("<a title=\"qinglv\"><img data-src=\"//img", "data-src=\"", "\""));
  }

  @Test
  public void avatarSetShowsItsFourPicturesAndSavesOne() throws Exception {
    // Granted before the activity starts, so saving is allowed when the button is pressed.
    allFilesAccess();
    Avatar1Activity a = Robolectric.buildActivity(Avatar1Activity.class, new Intent().putExtra("name", "qinglv 1")
        .putExtra("url", "https://m.woyaogexing.com/touxiang/qinglv/1-1.html")).setup().get();
    // Waits for both the four pictures and userInfo, since the vip check reads userInfo.
    waitFor(() -> count(a.rv) == 4 && a.userInfo != null);
    assertFalse(a.userInfo.isVip());
    // The ok button of row 2 saves the picture into the 头像大全 folder.
    dialogButton(a.rv, 2, R.id.ok);
    waitFor(() -> scanned("头像大全"));
  }
}
