/*
 * Robolectric tests for the system tools dispatched by ToolMenuDispatcher.dispatchSystemTools and
 * the screens they lead to. Most tests launch ScreenActivity as the host, dispatch a menu label,
 * and then inspect the newest dialog, the alert banner on the host's decor view, or the next
 * started intent. Shadows of ConnectivityManager, WifiManager, PackageManager, AppOpsManager and
 * Vibrator set up system state before a screen reads it, or report what a screen asked for. Local
 * copies of the start, waitFor and row helpers keep this class independent of the stub server.
 */
package ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.main.R;
import com.google.android.material.textfield.TextInputEditText;
import com.tapadoo.alerter.Alert;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import ui.app.click.ToolMenuDispatcher;

/** The system tools of ToolMenuDispatcher.dispatchSystemTools: their dialogs, root commands and screens. */
@RunWith(RobolectricTestRunner.class)
public class SystemToolsTest {
  /**
   * Polls up to 500 times, 20 ms apart (about 10 s), idling the main looper each round so results
   * posted from background threads get applied; the final assert fails the test if the condition
   * never held.
   */
  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(condition.getAsBoolean());
  }

  /**
   * Drives the activity through create, start, resume and visible before returning it.
   */
  static <T extends Activity> T start(Class<T> type) {
    return Robolectric.buildActivity(type).setup().get();
  }

  /**
   * Host activity for one dispatch; the idle lets any dialog or banner the tool posts appear
   * before the test looks for it.
   */
  static ScreenActivity dispatch(int label) {
    ScreenActivity from = start(ScreenActivity.class);
    ToolMenuDispatcher.dispatchSystemTools(from, from.getString(label));
    shadowOf(Looper.getMainLooper()).idle();
    return from;
  }

  /**
   * The most recently shown dialog, cast to the AppCompat AlertDialog the tools build.
   */
  static AlertDialog dialog() {
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  // The title of the alert banner shown on the activity, or null
  static String alert(Activity a) {
    ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
    for (int i = 0; i < decor.getChildCount(); i++) {
      if (decor.getChildAt(i) instanceof Alert) return ((Alert) decor.getChildAt(i)).getTitle().getText().toString();
    }
    return null;
  }

  /**
   * Lays the list out at 1080×1920 px so view holders are bound, then returns row i; only rows
   * that fit in that height can be found.
   */
  static View row(RecyclerView rv, int i) {
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    rv.layout(0, 0, 1080, 1920);
    return rv.findViewHolderForAdapterPosition(i).itemView;
  }

  @Test
  public void choiceDialogsCheckTheirItemAndWarnWithoutRoot() {
    // labels and checked are parallel arrays: checked[i] is the item the dialog for labels[i]
    // marks when it opens.
    int[] labels = {R.string.ip_address, R.string.wp_version, R.string.network_priority, R.string.traffic_monitor};
    int[] checked = {1, 3, 0, 0};
    for (int i = 0; i < labels.length; i++) {
      ScreenActivity from = dispatch(labels[i]);
      AlertDialog d = dialog();
      assertEquals(checked[i], d.getListView().getCheckedItemPosition());
      // Only the version dialog has its entries checked: six of them, with 440 at position 3.
      if (labels[i] == R.string.wp_version) {
        assertEquals(6, d.getListView().getCount());
        assertEquals("440", d.getListView().getItemAtPosition(3));
      }
      // Confirming ends in the dialog_warning banner for every tool in this list.
      d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(from.getString(R.string.dialog_warning), alert(from));
    }
  }

  @Test
  public void batteryDialogResetsOrSetsOnlyWithRoot() {
    // The ensure and cancel buttons, each with 50 typed, both close the dialog and end in the same
    // warning banner.
    for (int button : new int[] {R.id.ensure, R.id.cancel}) {
      ScreenActivity from = dispatch(R.string.other);
      AlertDialog d = dialog();
      ((TextInputEditText) d.findViewById(R.id.et)).setText("50");
      d.findViewById(button).performClick();
      assertFalse(d.isShowing());
      assertEquals(from.getString(R.string.dialog_warning), alert(from));
    }
  }

  @Test
  public void deviceInfoShowsBuildFieldsAndCopies() {
    // The ad_block label opens the device information dialog.
    ScreenActivity from = dispatch(R.string.ad_block);
    AlertDialog d = dialog();
    String text = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    // The message starts with the board line followed by a blank line; confirming copies the whole
    // message text to the clipboard.
    assertTrue(text, text.startsWith("主板： " + Build.BOARD + "\n\n"));
    d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    ClipboardManager clipboard = (ClipboardManager) from.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
  }

  @Test
  public void wifiListsNetworksReversedOrAlertsWhenNotConnected() throws Exception {
    ScreenActivity from = dispatch(R.string.wifi);
    // With no Wi-Fi transport on the active network the tool shows obtain_failed instead of
    // opening a screen.
    assertEquals(from.getString(R.string.obtain_failed), alert(from));
    Context app = org.robolectric.RuntimeEnvironment.getApplication();
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
    shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
    // Marks the active network as Wi-Fi, after which the same dispatch starts WifiActivity.
    shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
    from = dispatch(R.string.wifi);
    assertEquals(WifiActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    ScanResult a = new ScanResult(), b = new ScanResult();
    a.SSID = "A";
    b.SSID = "B";
    // Scan results go in as A then B; the list shows them in reverse order, B at row 0.
    shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(List.of(a, b));
    WifiActivity w = start(WifiActivity.class);
    waitFor(() -> w.rv.getAdapter() != null);
    assertEquals("B", ((TextView) row(w.rv, 0).findViewById(android.R.id.text1)).getText().toString());
    assertEquals("A", ((TextView) row(w.rv, 1).findViewById(android.R.id.text1)).getText().toString());
  }

  @Test
  public void appExportWritesTheApk() throws Exception {
    // A 3-byte temp file is the package's sourceDir, so an exported file of 3 bytes shows it was
    // copied from there.
    File apk = File.createTempFile("foo", ".apk");
    Files.write(apk.toPath(), new byte[] {1, 2, 3});
    PackageInfo info = new PackageInfo();
    info.packageName = "com.test.foo";
    info.versionName = "1.2";
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = info.packageName;
    info.applicationInfo.sourceDir = apk.getPath();
    info.applicationInfo.nonLocalizedLabel = "Foo";
    Application app = org.robolectric.RuntimeEnvironment.getApplication();
    shadowOf(app.getPackageManager()).installPackage(info);
    AppActivity a = start(AppActivity.class);
    waitFor(() -> a.rv.getAdapter() != null && a.rv.getAdapter().getItemCount() > 0);
    // Finds Foo's row by its label, since other installed packages share the list.
    int foo = AppActivity.getItems(a).indexOf(AppActivity.getItems(a).stream().filter(x -> x.name.equals("Foo")).findFirst().get());
    row(a.rv, foo).performClick();
    waitFor(() -> a.getString(R.string.saveSuccess).equals(alert(a)));
    // The export is named label-versionName.apk inside the app folder's 应用管理/安装包 directory.
    File out = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name) + "/应用管理/安装包/Foo-1.2.apk");
    assertEquals(3, out.length());
  }

  /**
   * 360×640 dp at xhdpi (2 px per dp) is 720×1280 px, the numbers the text must contain.
   */
  @Test
  @Config(qualifiers = "w360dp-h640dp-xhdpi")
  public void screenShowsThePixelSize() {
    ScreenActivity a = start(ScreenActivity.class);
    assertTrue(a.textView.getText().toString(), a.textView.getText().toString().contains("720"));
    assertTrue(a.textView.getText().toString().contains("1280"));
  }

  @Test
  public void statusBarOpensSystemUiDemoMode() {
    // The status bar tool launches the System UI demo mode component by its explicit name.
    ScreenActivity from = dispatch(R.string.statusBar);
    assertEquals(new ComponentName("com.android.systemui", "com.android.systemui.DemoMode"),
        shadowOf(from).getNextStartedActivity().getComponent());
  }

  @Test
  public void videoWallpaperAsksForTheLiveWallpaperWithThePickedVideo() {
    VideoWallpaperActivity a = start(VideoWallpaperActivity.class);
    // button1 asks for a video with GET_CONTENT; the returned URI is delivered as if picked, and
    // button2 then requests a live wallpaper change pointing at VideoWallpaperService.
    a.button1.performClick();
    Intent pick = shadowOf(a).getNextStartedActivity();
    assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
    shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/video/1")));
    a.button2.performClick();
    Intent set = shadowOf(a).getNextStartedActivity();
    assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, set.getAction());
    assertEquals(VideoWallpaperService.class.getName(),
        ((ComponentName) set.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
  }

  // What the system's "modify system settings" page sets for the app
  static void writeSettings(Application app, int mode) {
    // Sets the WRITE_SETTINGS app op for this uid and package.
    shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
        AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
  }

  @Test
  public void fontSizeAsksOnTheWriteSettingsPageThenAppliesTheChosenScale() {
    Application app = org.robolectric.RuntimeEnvironment.getApplication();
    // MODE_DEFAULT leaves the permission not yet granted, so the permission card shows.
    writeSettings(app, AppOpsManager.MODE_DEFAULT);
    FontSizeActivity a = start(FontSizeActivity.class);
    assertEquals(View.VISIBLE, a.qx_card.getVisibility());
    a.button1.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent page = shadowOf(a).getNextStartedActivity();
    assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, page.getAction());
    assertEquals("package:ztku.cc", page.getDataString());
    writeSettings(app, AppOpsManager.MODE_ALLOWED); // the user allows it on that page
    // The result code is RESULT_CANCELED yet the card hides, so the screen goes by the permission
    // state it reads again, not by the result code.
    shadowOf(a).receiveResult(page, Activity.RESULT_CANCELED, null);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, a.qx_card.getVisibility());
    // btnHuge selects the 1.3 scale, and button4 writes it to Settings.System.FONT_SCALE.
    a.toggle.check(R.id.btnHuge);
    a.button4.performClick();
    assertEquals(1.3f, Settings.System.getFloat(a.getContentResolver(), Settings.System.FONT_SCALE, 0), 0.001f);
  }

  @Test
  public void shakeVibratesUntilStoppedOrDismissed() {
    ScreenActivity from = dispatch(R.string.shake);
    Vibrator vibrator = (Vibrator) from.getSystemService(Context.VIBRATOR_SERVICE);
    AlertDialog d = dialog();
    // The cancel button starts the vibration with repeat index 0, so the pattern loops from its
    // start until the dialog is dismissed.
    d.findViewById(R.id.cancel).performClick();
    assertTrue(shadowOf(vibrator).isVibrating());
    assertEquals(0, shadowOf(vibrator).getRepeat());
    d.dismiss();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(shadowOf(vibrator).isVibrating());
  }
}
