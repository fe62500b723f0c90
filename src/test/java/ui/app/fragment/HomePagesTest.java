/*
 * Robolectric tests of MainActivity's three home pages at tabs 4, 5 and 6, and of the path from a
 * tool's name to the screen, dialog or intent it opens. page builds MainActivity once per test,
 * switches the ViewPager2 to a tab and returns that fragment's view. tap, tapTool, type and find
 * then click chips, fill input dialogs and locate views by type and text. started, dialog and
 * alert read what a tap produced. Requests go to a StubServer started once for the class. close
 * tears the activity down after each test, and logged counts exact config requests so a reload can
 * be shown to happen.
 */
package ui.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.main.MainActivity;
import app.main.R;
import app.ui.activity.BrowserActivity;
import app.utils.AppUtils;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.stx.xhb.androidx.XBanner;
import com.tapadoo.alerter.Alert;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.util.DataSource;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import stubserver.StubServer;
import ui.app.LevelActivity;
import ui.app.MorseCodeActivity;
import ui.app.ProtractorActivity;
import ui.app.WebPictureActivity;
import ui.app.WifiActivity;
import ui.app.click.ToolMenuDispatcher;

/** The three home pages of MainActivity (tabs 4-6) and the way from a tool name to its screen or dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {
  /**
   * The exact log entry of a config load; logged counts entries equal to it, so a reload shows up
   * as one more.
   */
  private static final String CONFIG = "GET config.example/app/raw/master/config.json";
  /**
   * Built lazily by page and shared by every later page call in the same test; close ends its
   * lifecycle.
   */
  private ActivityController<MainActivity> controller;
  private MainActivity main;

  @BeforeClass
  public static void server() throws Exception {
    StubServer.start();
  }

  @After
  public void close() {
    // Tests that never call page leave controller null, so nothing is torn down for them.
    if (controller != null) controller.pause().stop().destroy();
  }

  /** Starts MainActivity on the tab's page and returns the page's view. */
  private View page(int tab) {
    // Only the first page call starts the activity; later calls switch tabs on the same instance.
    if (main == null) {
      controller = Robolectric.buildActivity(MainActivity.class).setup();
      main = controller.get();
    }
    ((ViewPager2) main.findViewById(R.id.viewPager)).setCurrentItem(tab, false);
    // Runs the pending work that attaches the tab's fragment, which ViewPager2 tags "f" plus the
    // position.
    idle();
    Fragment page = main.getSupportFragmentManager().findFragmentByTag("f" + tab);
    // requireView throws when the fragment's view is not created, so a missing page fails here.
    return page.requireView();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    // At most 250 rounds of a 20 ms sleep and a 20 ms clock advance, so both worker threads and
    // delayed main-thread tasks get to run.
    for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
    assertTrue(done.getAsBoolean());
  }

  private static long logged(String request) throws Exception {
    // Reaches the server through StubServer.start() and counts only log entries exactly equal to
    // the request.
    return StubServer.start().log().stream().filter(r -> r.toString().equals(request)).count();
  }

  /** Taps the chip showing label on the page. */
  private void tap(View page, String label) {
    Chip chip = find(page, Chip.class, label);
    assertNotNull(label, chip);
    // Drops intents left by earlier taps, so started afterwards sees only what this chip opened.
    shadowOf(main).clearNextStartedActivities();
    chip.performClick();
    idle();
  }

  private void tapTool(int tab, int label) {
    tap(page(tab), main.getString(label));
  }

  private String started() {
    Intent intent = shadowOf(main).getNextStartedActivity();
    // Null when no activity was started, which several tests assert.
    return intent == null ? null : intent.getComponent().getClassName();
  }

  private static AlertDialog dialog() {
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  private static String text(View root, int id) {
    return String.valueOf(((TextView) root.findViewById(id)).getText());
  }

  /** The alert banner's title, or null when none shows. */
  private String alert() {
    Alert alert = find(main.getWindow().getDecorView(), Alert.class, null);
    // Searches the whole window for the banner, since it is not part of the page's view.
    return alert == null ? null : String.valueOf(alert.getTitle().getText());
  }

  /** Types into a dialog_input dialog and presses its acting button (labelled by R.string.cancel). */
  private static TextInputLayout type(AlertDialog dialog, String text) {
    ((TextInputEditText) dialog.findViewById(R.id.et)).setText(text);
    dialog.findViewById(R.id.cancel).performClick();
    idle();
    // Returns the input layout so the caller can read the error the button set.
    return dialog.findViewById(R.id.tv);
  }

  @Test
  public void pagesShowChipGroupsLinksItemsBannerAndToolList() throws Exception {
    View home2 = page(5);
    int[] flows = {R.id.flow1, R.id.flow2, R.id.flow3, R.id.flow4, R.id.flow5, R.id.flow6};
    // Expected chip counts of flow1 to flow6 in order, all built without waiting for a server
    // answer.
    int[] sizes = {21, 10, 10, 3, 8, 10};
    for (int i = 0; i < flows.length; i++) assertEquals(sizes[i], ((ViewGroup) home2.findViewById(flows[i])).getChildCount());
    View home3 = page(6);
    // flow2 of the third page is filled from the config answer, so it is waited for; the other two
    // groups are filled at once.
    waitFor(() -> ((ViewGroup) home3.findViewById(R.id.flow2)).getChildCount() == 2);
    assertEquals(32, ((ViewGroup) home3.findViewById(R.id.flow1)).getChildCount());
    assertEquals(4, ((ViewGroup) home3.findViewById(R.id.flow3)).getChildCount());
    View home1 = page(4);
    // Home1 lists 93 tools before any search.
    assertEquals(93, ((RecyclerView) home1.findViewById(R.id.rv)).getAdapter().getItemCount());
    // The banner's first child is its ViewPager2, whose two pages come from the config answer.
    ViewPager2 banner = (ViewPager2) ((XBanner) home1.findViewById(R.id.bannerView)).getChildAt(0);
    waitFor(() -> banner.getAdapter().getItemCount() == 2);
  }

  @Test
  public void home2ChipOpensItsTool() {
    tapTool(5, R.string.morse_code);
    assertEquals(MorseCodeActivity.class.getName(), started());
  }

  @Test
  public void everyChipOfTheScreenGroupsOpensTheScreenOfItsOwnLabel() {
    View home2 = page(5);
    // flow6 is left out; only these five groups open a screen of their own label.
    for (int flow : new int[] {R.id.flow1, R.id.flow2, R.id.flow3, R.id.flow4, R.id.flow5}) {
      ViewGroup group = home2.findViewById(flow);
      for (int i = 0; i < group.getChildCount(); i++) {
        Chip chip = group.getChildAt(i).findViewById(R.id.chip);
        String label = String.valueOf(chip.getText());
        tap(group.getChildAt(i), label);
        String opened = started();
        assertNotNull(label, opened);
        // Every dispatcher gets the chip's label, and started() then returns the first intent any
        // of them queued.
        ToolMenuDispatcher.dispatchDownloadTools(main, label);
        ToolMenuDispatcher.dispatchCalcTools(main, label);
        ToolMenuDispatcher.dispatchTextTools(main, label);
        ToolMenuDispatcher.dispatchUtilityTools(main, label);
        ToolMenuDispatcher.dispatchPictureTools(main, label);
        // That first intent must be the same screen the chip opened, with the label as the failure
        // message.
        assertEquals(label, started(), opened);
      }
    }
  }

  @Test
  public void home3ChipOpensItsTool() {
    tapTool(6, R.string.level);
    assertEquals(LevelActivity.class.getName(), started());
  }

  @Test
  public void home1RowOpensItsTool() throws Exception {
    RecyclerView rv = page(4).findViewById(R.id.rv);
    String name = main.getString(R.string.web_fetch);
    Home1Fragment.ToolListAdapter adapter = (Home1Fragment.ToolListAdapter) rv.getAdapter();
    // Finds the web_fetch row and scrolls to it, so that its button is bound after the next
    // layout.
    for (int i = 0; i < adapter.getItemCount(); i++) if (name.equals(adapter.mDatas.get(i).get("name"))) rv.scrollToPosition(i);
    waitFor(() -> find(rv, Button.class, name) != null);
    find(rv, Button.class, name).performClick();
    assertEquals(WebPictureActivity.class.getName(), started());
  }

  @Test
  public void home1SearchFiltersAndAllToolsShowsTheListAgain() throws Exception {
    View home1 = page(4);
    Home1Fragment.ToolListAdapter adapter = (Home1Fragment.ToolListAdapter) ((RecyclerView) home1.findViewById(R.id.rv)).getAdapter();
    home1.findViewById(R.id.fab).performClick();
    // Typing qq must keep only the tools whose names contain QQ, four here, and nothing else.
    type(dialog(), "qq");
    waitFor(() -> adapter.getItemCount() < 93);
    long qq = adapter.mDatas.stream().filter(row -> String.valueOf(row.get("name")).contains("QQ")).count();
    assertEquals(4, qq);
    assertEquals(qq, adapter.getItemCount());
    // The "no" view is hidden while any row remains and shown when the filter leaves none, as the
    // zzz search shows.
    assertEquals(View.GONE, home1.findViewById(R.id.no).getVisibility());
    home1.findViewById(R.id.fab).performClick();
    type(dialog(), "zzz");
    waitFor(() -> adapter.getItemCount() == 0);
    assertEquals(View.VISIBLE, home1.findViewById(R.id.no).getVisibility());
    // The add button brings back all 93 tools and hides the empty view again.
    home1.findViewById(R.id.add).performClick();
    waitFor(() -> adapter.getItemCount() == 93);
    assertEquals(View.GONE, home1.findViewById(R.id.no).getVisibility());
  }

  @Test
  public void home1BannerOpensItsLinkAndPullDownReloadsConfig() throws Exception {
    View home1 = page(4);
    ViewPager2 banner = (ViewPager2) ((XBanner) home1.findViewById(R.id.bannerView)).getChildAt(0);
    RecyclerView pages = (RecyclerView) banner.getChildAt(0);
    // Waits until the banner's first page is bound and has its click listener from the config
    // answer.
    waitFor(() -> pages.getChildCount() > 0 && pages.getChildAt(0).hasOnClickListeners());
    shadowOf(main).clearNextStartedActivities();
    pages.getChildAt(0).performClick();
    Intent open = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, open.getAction());
    assertEquals("https://config.example/app/raw/master/welcome.html", open.getDataString());
    // Counted before the pull-down, so autoRefresh must cause exactly one more config load.
    long loads = logged(CONFIG);
    ((SmartRefreshLayout) home1.findViewById(R.id.root)).autoRefresh();
    waitFor(() -> {
      try {
        return logged(CONFIG) == loads + 1;
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    });
  }

  @Test
  public void home3LinkChipOpensTheBrowserOnItsUrl() throws Exception {
    View home3 = page(6);
    // The help chip comes from the config answer, so it is waited for before tapping.
    waitFor(() -> find(home3, Chip.class, "使用帮助") != null);
    tap(home3, "使用帮助");
    Intent open = shadowOf(main).getNextStartedActivity();
    assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
    assertEquals("https://config.example/app/raw/master/help.html", open.getStringExtra("url"));
  }

  @Test
  public void home3ItemChipsOpenTheImagePopupButTheFirst() {
    View home3 = page(6);
    // The plain item opens no dialog at all.
    tap(home3, main.getString(R.string.home3_item_plain));
    assertNull(ShadowDialog.getLatestDialog());
    for (int item : new int[] {R.string.home3_item_image_a, R.string.home3_item_image_b, R.string.home3_item_image_c}) {
      tap(home3, main.getString(item));
      AlertDialog popup = dialog();
      assertTrue(popup.isShowing());
      assertNotNull(popup.findViewById(R.id.home3_image));
      // The popup is four fifths of the screen width, with the division first: a 1080-pixel screen
      // gives 1080/10*8 = 864.
      assertEquals(main.getResources().getDisplayMetrics().widthPixels / 10 * 8, popup.getWindow().getAttributes().width);
      popup.dismiss();
    }
  }

  @Test
  public void home3EighteenChipLoadsConfigAndTheWrongPasswordIsRefused() throws Exception {
    long loads = logged(CONFIG);
    // Tapping the hidden section chip loads the config again before its password dialog appears.
    tapTool(6, R.string.home3_hidden_section);
    waitFor(() -> ShadowDialog.getLatestDialog() != null && dialog().findViewById(R.id.et) != null);
    assertTrue(logged(CONFIG) > loads);
    AlertDialog dialog = dialog();
    // An empty password sets 请输入密码 and a wrong one 密码错误; the dialog stays open and nothing is
    // started.
    assertEquals("请输入密码", String.valueOf(type(dialog, "").getError()));
    assertEquals("密码错误", String.valueOf(type(dialog, "123456").getError()));
    assertTrue(dialog.isShowing());
    assertNull(started());
  }

  @Test
  public void qqChatAsksForTheNumberThenOpensQq() {
    tapTool(5, R.string.current_position);
    AlertDialog dialog = dialog();
    // An empty number sets the field_cannot_empty error and keeps the dialog open; a filled one
    // closes it.
    assertEquals(main.getString(R.string.field_cannot_empty), String.valueOf(type(dialog, "").getError()));
    assertTrue(dialog.isShowing());
    type(dialog, "12345");
    assertFalse(dialog.isShowing());
    Intent open = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, open.getAction());
    // The VIEW intent's data carries the typed number.
    assertTrue(open.getDataString(), open.getDataString().contains("12345"));
    tapTool(5, R.string.current_latitude);
    // The current_latitude dialog closes on its ensure button.
    dialog().findViewById(R.id.ensure).performClick();
    assertFalse(dialog().isShowing());
  }

  @Test
  public void oneWayFriendsOpensTheMqqapiUri() {
    tapTool(5, R.string.personality_test);
    Intent open = shadowOf(main).getNextStartedActivity();
    // Only the scheme of the opened URI is checked.
    assertEquals("mqqapi", open.getData().getScheme());
  }

  @Test
  public void tianGouShowsTheServedEntry() throws Exception {
    tapTool(5, R.string.tianGou);
    // The loading dialog shows first, so the wait is for a later dialog that is not it.
    waitFor(() -> ShadowDialog.getLatestDialog() != null && dialog() != AppUtils.loadingDialog);
    // The stub file is read from the test's working directory; the shown message must be one of
    // its lines.
    List<String> entries = Files.readAllLines(Path.of("stubs/server/tools/tiangou.txt"), StandardCharsets.UTF_8);
    assertEquals(main.getString(R.string.tianGou), String.valueOf(((TextView) dialog().findViewById(R.id.alertTitle)).getText()));
    assertTrue(entries.contains(text(dialog().getWindow().getDecorView(), android.R.id.message)));
  }

  @Test
  public void alipaySoundPlaysTheAmount() {
    String source = "https://tools.example/alipay/sound?amount=100";
    // Gives the shadow player a 1000 ms length for the address built from amount 100.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(1000, 0));
    tapTool(5, R.string.server_position);
    type(dialog(), "100");
    // The dispatcher keeps its player in a static field, whose data source must be the address
    // built from the typed amount.
    assertEquals(DataSource.toDataSource(source), shadowOf(ToolMenuDispatcher.mediaPlayer).getDataSource());
  }

  @Test
  public void dpiChoiceWithoutRootShowsTheWarning() {
    tapTool(6, R.string.wp_version);
    AlertDialog dialog = dialog();
    assertEquals(main.getString(R.string.wp_version), text(dialog.getWindow().getDecorView(), R.id.alertTitle));
    // The positive choice ends in the dialog_warning banner in this environment.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals(main.getString(R.string.dialog_warning), alert());
  }

  @Test
  public void deviceInfoListsTheBoard() {
    // The ad_block label opens a dialog titled latest_config_version whose message lists the board
    // as 主板.
    tapTool(6, R.string.ad_block);
    View window = dialog().getWindow().getDecorView();
    assertEquals(main.getString(R.string.latest_config_version), text(window, R.id.alertTitle));
    assertTrue(text(window, android.R.id.message).contains("主板："));
  }

  @Test
  public void wifiOpensItsScreenOnlyOnWifi() {
    tapTool(6, R.string.wifi);
    // The default network is not Wi-Fi, so the first tap starts nothing and shows the
    // obtain_failed banner.
    assertNull(started());
    assertEquals(main.getString(R.string.obtain_failed), alert());
    ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
    shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
    // Gives the active network Wi-Fi transport, after which the same tap opens WifiActivity.
    shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
    tapTool(6, R.string.wifi);
    assertEquals(WifiActivity.class.getName(), started());
  }

  @Test
  public void statusBarDemoTargetsSystemUi() {
    tapTool(6, R.string.statusBar);
    Intent open = shadowOf(main).getNextStartedActivity();
    assertEquals("com.android.systemui", open.getComponent().getPackageName());
    assertEquals("com.android.systemui.DemoMode", open.getComponent().getClassName());
  }

  @Test
  public void shakeVibratesUntilStoppedOrClosed() {
    tapTool(6, R.string.shake);
    AlertDialog dialog = dialog();
    Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
    dialog.findViewById(R.id.cancel).performClick();
    // Cancel starts the vibration and ensure stops it; started again, it must also stop once the
    // dialog is dismissed.
    assertTrue(shadowOf(vibrator).isVibrating());
    dialog.findViewById(R.id.ensure).performClick();
    assertFalse(shadowOf(vibrator).isVibrating());
    dialog.findViewById(R.id.cancel).performClick();
    dialog.dismiss();
    idle();
    assertFalse(shadowOf(vibrator).isVibrating());
  }

  @Test
  public void protractorAsksForTheCameraThenOpens() {
    tapTool(6, R.string.protractor);
    AlertDialog dialog = dialog();
    assertEquals(main.getString(R.string.camera_permission_hint), text(dialog.getWindow().getDecorView(), R.id.alertTitle));
    assertNull(started());
    // The positive button closes the hint and requests only the camera permission.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertFalse(dialog.isShowing());
    ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
    assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
    shadowOf(main).grantPermissions(Manifest.permission.CAMERA);
    // Feeds the grant back by hand, since Robolectric does not deliver the permission result
    // itself.
    main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
    idle();
    assertEquals(ProtractorActivity.class.getName(), started());
    tapTool(6, R.string.protractor);
    // With the permission already granted, a second tap opens the screen at once without the hint
    // dialog.
    assertEquals(ProtractorActivity.class.getName(), started());
  }

  @Test
  public void home2CardTogglesItsChipGroup() {
    View home2 = page(5);
    View flow = home2.findViewById(R.id.flow1);
    // Each click on card1 flips flow1 between GONE and VISIBLE.
    home2.findViewById(R.id.card1).performClick();
    assertEquals(View.GONE, flow.getVisibility());
    home2.findViewById(R.id.card1).performClick();
    assertEquals(View.VISIBLE, flow.getVisibility());
  }

  /** The first view of the type under root, with that text when text is given. */
  private static <T extends View> T find(View root, Class<T> type, String text) {
    // Searches depth first, parent before children. When text is given, the type must be a
    // TextView subclass, as Chip and Button are, because of the cast.
    if (type.isInstance(root) && (text == null || text.equals(String.valueOf(((TextView) root).getText())))) return type.cast(root);
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        T found = find(((ViewGroup) root).getChildAt(i), type, text);
        if (found != null) return found;
      }
    }
    return null;
  }
}
