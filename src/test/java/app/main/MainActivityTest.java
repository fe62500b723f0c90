/*
 * Robolectric tests that start MainActivity against the local StubServer and check what its
 * startup loads and shows. StubServer.start() runs once for the class and AppBackEnd.reset() runs
 * before every test; a test may change served values with AppBackEnd.set before calling start(),
 * and close() tears the activity down. Because loads arrive asynchronously, waitFor polls a
 * condition while draining the main looper, and dialog() builds on it. The request log,
 * MainActivity's static fields and its shared preferences are compared with the served data.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.AppBackEnd;
import stubserver.StubServer;
import ui.app.fragment.Home3Fragment;
import ztku.cc.data.AppInfoData;
import ztku.cc.data.TaskInfoData;

/** MainActivity against the back end's stand-in: loads, update offer and download, notice, badge, pages. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * Held so that close() can drive the activity through pause, stop and destroy after each test.
   */
  private ActivityController<MainActivity> controller;

  @BeforeClass
  public static void server() throws Exception {
    // Runs once for the class; log() calls start() again to reach the server's request log.
    StubServer.start();
  }

  @Before
  public void served() {
    // Runs before each test, ahead of any AppBackEnd.set the test makes.
    AppBackEnd.reset();
  }

  @After
  public void close() {
    // JUnit makes a new instance per test, so a test that fails before start() leaves controller
    // null; hence the check.
    if (controller != null) controller.pause().stop().destroy();
  }

  private MainActivity start() {
    // setup() runs create, start, post-create, resume and visible, so the activity is on screen
    // when returned.
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    return controller.get();
  }

  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    // Up to 200 rounds of idling the main looper and sleeping 50 ms, about 10 s in all; the sleep
    // gives background threads time to post their results. The final assert fails the test if the
    // condition never held.
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    assertTrue(done.getAsBoolean());
  }

  private static AlertDialog dialog() throws InterruptedException {
    // Only waits until some dialog exists; if several were shown, the latest one is returned.
    waitFor(() -> ShadowDialog.getLatestDialog() != null);
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  private static String message(AlertDialog dialog) {
    // Reads the framework message view that AlertDialog fills from setMessage.
    return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
  }

  private static List<String> log() throws Exception {
    List<String> requests = new ArrayList<>();
    // Each request is compared through its toString(), the form startLoadsConfigNoticeTasksAndUser
    // matches against.
    for (StubServer.Request r : StubServer.start().log()) requests.add(r.toString());
    return requests;
  }

  @Test
  public void startLoadsConfigNoticeTasksAndUser() throws Exception {
    MainActivity main = start();
    SharedPreferences prefs = MainActivity.Companion.prefs(main);
    // The vipPay key in the preferences marks the end of startup loading; the UUID is read only
    // after it appears.
    waitFor(() -> prefs.contains("vipPay"));
    String uuid = prefs.getString("Device_UUID", "");
    List<String> log = log();
    // The login request carries the device UUID that MainActivity stored in the preferences, so
    // the expected query is built from it.
    for (String q : new String[] {"config", "notice", "task", "login&uid=" + uuid}) {
      assertTrue(q, log.contains("GET api.example/api.php?do=" + q));
    }
    Gson gson = new Gson();
    // Relies on equality of AppInfoData and TaskInfoData: the activity's parsed objects must equal
    // the same JSON decoded by Gson here.
    assertEquals(gson.fromJson(AppBackEnd.config(), AppInfoData.class), MainActivity.appInfoData);
    assertEquals(gson.fromJson(Files.readString(Path.of("stubs/server/app/tasks.json")), TaskInfoData.class),
        MainActivity.taskInfoData);
    assertEquals(MainActivity.appInfoData.getNotice().getContent(), main.binding.textView2.getText().toString());
    // The default of true makes these asserts fail if the keys were never written.
    assertFalse(prefs.getBoolean("vipPay", true));
    assertFalse(prefs.getBoolean("vipPayWallpaper", true));
    assertNull(ShadowDialog.getLatestDialog()); // same version, hidden notice: no dialog
  }

  @Test
  public void undecodableConfigOrTaskListKeepsWhatWasLoaded() throws Exception {
    MainActivity main = start();
    waitFor(() -> MainActivity.Companion.prefs(main).contains("vipPay"));
    AppInfoData config = MainActivity.appInfoData;
    TaskInfoData tasks = MainActivity.taskInfoData;
    // Feeds an undecodable body directly to two MainResultCollector instances, bypassing the
    // server; the previously loaded objects must remain equal afterward.
    new MainResultCollector(main, 2).emit("truncated", null);
    new MainResultCollector(main, 3).emit("truncated", null);
    assertEquals(config, MainActivity.appInfoData);
    assertEquals(tasks, MainActivity.taskInfoData);
  }

  @Test
  public void anotherVersionIsOfferedAndLaterClosesTheOffer() throws Exception {
    // Set before start() so the very first config fetch already reports another version.
    AppBackEnd.set("update.appver", "2.0");
    start();
    AlertDialog offer = dialog();
    assertEquals("修复已知问题", message(offer));
    Button later = offer.getButton(DialogInterface.BUTTON_NEGATIVE);
    assertEquals("稍后", later.getText().toString());
    // The negative button must actually dismiss the offer, not just carry the label.
    later.performClick();
    assertFalse(offer.isShowing());
  }

  @Test
  public void updateDownloadsTheApkAndOpensTheInstaller() throws Exception {
    AppBackEnd.set("update.appver", "2.0");
    MainActivity main = start();
    AlertDialog offer = dialog();
    Button update = offer.getButton(DialogInterface.BUTTON_POSITIVE);
    assertEquals("更新", update.getText().toString());
    update.performClick();
    // The toast text is the completion signal the test waits for, for up to about 10 s.
    waitFor(() -> "下载完成!".equals(ShadowToast.getTextOfLatestToast()));
    File apk = new File(Environment.getExternalStorageDirectory(), main.getString(R.string.app_name) + "/update.apk");
    // The saved file must be exactly UPDATE_SIZE bytes, and the dialog's progress indicator must
    // end at 100.
    assertEquals(AppBackEnd.UPDATE_SIZE, apk.length());
    assertEquals(100, find(offer.getWindow().getDecorView(), LinearProgressIndicator.class).getProgress());
    Intent install = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, install.getAction());
    // The installer intent must carry a content URI from the app's FileProvider authority with the
    // APK MIME type.
    assertEquals("content", install.getData().getScheme());
    assertEquals("ztku.cc.fileprovider", install.getData().getAuthority());
    assertEquals("application/vnd.android.package-archive", install.getType());
  }

  @Test
  public void shownNoticeOpensItsLinkOnConfirm() throws Exception {
    // Turning the notice on makes it the dialog shown at startup.
    AppBackEnd.set("notice.show", "true");
    MainActivity main = start();
    AlertDialog notice = dialog();
    assertEquals("欢迎使用工具箱", message(notice));
    notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Idled so any work posted by the click runs before the started activity is read.
    shadowOf(Looper.getMainLooper()).idle();
    Intent open = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, open.getAction());
    assertEquals("http://api.example/notice.html", open.getDataString());
    assertFalse(notice.isShowing());
  }

  @Test
  public void badgeShowsFloatTextAndOpensFloatUrl() throws Exception {
    MainActivity main = start();
    ViewGroup content = main.findViewById(android.R.id.content);
    // The badge is added as a second child of the content frame, so a count of 2 shows it has been
    // attached.
    waitFor(() -> content.getChildCount() == 2);
    View badge = content.getChildAt(1);
    assertEquals("客服", ((TextView) badge.findViewById(R.id.textView)).getText().toString());
    badge.performClick();
    Intent open = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, open.getAction());
    assertEquals("http://api.example/kf.html", open.getDataString());
  }

  @Test
  public void oneTabPerPageAndTheLastTabShowsItsPage() {
    MainActivity main = start();
    shadowOf(Looper.getMainLooper()).idle();
    TabLayout tabs = main.findViewById(R.id.tabLayout);
    String[] titles = new String[tabs.getTabCount()];
    for (int i = 0; i < titles.length; i++) titles[i] = String.valueOf(tabs.getTabAt(i).getText());
    assertEquals("工具 壁纸 主题 iOS 搜索 分类 常用", String.join(" ", titles));
    // Index 6 is the last of the seven tabs checked above.
    tabs.getTabAt(6).select();
    // idleFor advances the clock two seconds so the pager's scroll to the page can finish.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertEquals(6, ((ViewPager2) main.findViewById(R.id.viewPager)).getCurrentItem());
    // ViewPager2's FragmentStateAdapter tags its fragments f plus the item id, which by default is
    // the position.
    assertTrue(main.getSupportFragmentManager().findFragmentByTag("f6") instanceof Home3Fragment);
  }

  /**
   * A depth-first search that returns the first view of the given type, the root itself included,
   * or null if none is found.
   */
  private static <T extends View> T find(View view, Class<T> type) {
    if (type.isInstance(view)) return type.cast(view);
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        T found = find(group.getChildAt(i), type);
        if (found != null) return found;
      }
    }
    return null;
  }
}
