/*
 * Robolectric tests of BrowserActivity. Each test opens it with url and title extras and works on
 * the WebView placed first in its linear container. The shadow WebView exposes the client,
 * JavaScript interface, chrome client and download listener the activity installed, and the tests
 * call these directly. Pay flows go through the bridge registered as android, and the pay return
 * through a chrome progress of 100. Downloads go through the download listener with the all-files
 * app-op toggled. Before every test the task settings are stored and the clock is moved forward.
 */
package app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import analytics.EventTracker;
import app.main.MainActivity;
import app.main.R;
import com.tencent.mm.opensdk.modelpay.PayResp;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;
import ztku.cc.wxapi.WXPayEntryActivity;

/** The in-app browser: page, menu, the page's JS pay bridge, the pay return page and web downloads. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
  @BeforeClass
  public static void server() throws Exception {
    StubServer.start();
  }

  @Before
  public void served() throws Exception {
    // Stores the task-success event and group; the 777 reappears when the qqapi_qun string is
    // formatted after a purchase.
    TaskGateTest.settings("taskSuccess.event", "group", "taskSuccess.eventContent", "777");
    // Moves the clock two seconds forward so that the first pay call in a test is not refused by
    // the once-per-second limit exercised in the pay test.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
  }

  private static BrowserActivity open(String url) {
    // The title extra is what the toolbar is expected to show.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
        .putExtra("url", url).putExtra("title", "帮助");
    BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    // Idles so the work posted during setup has run before the test inspects the WebView.
    shadowOf(Looper.getMainLooper()).idle();
    return browser;
  }

  private static WebView web(BrowserActivity browser) {
    // The activity puts its WebView first in binding.linear; the cast fails if anything else is
    // there.
    return (WebView) browser.binding.linear.getChildAt(0);
  }

  private static Uri nextView(BrowserActivity browser) {
    Intent next = shadowOf(browser).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, next.getAction());
    // Asserts the action here, so callers compare only the data.
    return next.getData();
  }

  private static boolean follows(WebView web, String url) {
    // The proxy answers every WebResourceRequest method with the parsed URL, so only getUrl()
    // gives a meaningful value. A method that returns another type would fail its cast if the
    // client called it.
    WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
        new Class<?>[] {WebResourceRequest.class}, (p, m, a) -> Uri.parse(url));
    // shouldOverrideUrlLoading returns true when the client handles the URL itself, so follows()
    // is true when the WebView is left to load it.
    return !shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request);
  }

  private static String message(AlertDialog dialog) {
    return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
  }

  private static void await(BooleanSupplier done) throws InterruptedException {
    // Up to 300 rounds of 20 ms, about 6 s, sleeping before each looper pass.
    for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue("timed out", done.getAsBoolean());
  }

  @Test
  public void showsTheTitleLoadsThePageAndKeepsWechatLinksOut() {
    BrowserActivity browser = open("http://page.test/a");
    assertEquals("帮助", browser.binding.toolbar.getTitle().toString());
    WebView web = web(browser);
    assertEquals("http://page.test/a", shadowOf(web).getLastLoadedUrl());
    // Ordinary links stay in the WebView; both WeChat schemes are taken over by the client.
    assertTrue(follows(web, "http://page.test/b"));
    assertFalse(follows(web, "weixin://wap/pay?x=1"));
    assertFalse(follows(web, "wechat://pay"));
  }

  @Test
  public void menuReloadsAndOpensThePageElsewhereButNotOnAccountPages() {
    BrowserActivity browser = open("http://page.test/a");
    // An ordinary page has three items: menu_a reloads, while menu_b and menu_c both start a view
    // of the current URL.
    assertEquals(3, shadowOf(browser).getOptionsMenu().size());
    shadowOf(browser).clickMenuItem(R.id.menu_a);
    assertEquals(1, shadowOf(web(browser)).getReloadInvocations());
    shadowOf(browser).clickMenuItem(R.id.menu_b);
    assertEquals("http://page.test/a", nextView(browser).toString());
    shadowOf(browser).clickMenuItem(R.id.menu_c);
    assertEquals("http://page.test/a", nextView(browser).toString());
    // A URL with a uid query gets an empty menu.
    BrowserActivity account = open("http://page.test/a?uid=1");
    assertEquals(0, shadowOf(account).getOptionsMenu().size());
  }

  @Test
  public void pagePaysThroughTheWechatLinkOncePerSecondAndCanClose() {
    BrowserActivity browser = open("http://api.example/pay.php");
    // The bridge registered under the JavaScript name android, called the way the page's script
    // would call it.
    PayJsBridge android = (PayJsBridge) shadowOf(web(browser)).getJavascriptInterface("android");
    android.wechatPay("9.9");
    String uid = MainActivity.Companion.prefs(browser).getString("Device_UUID", "");
    assertFalse(uid.isEmpty());
    // 9.9 becomes total=990, the amount in hundredths, and 1 becomes 100 below; the uid is the
    // device UUID from the preferences.
    assertEquals("http://pay.example:9090/wechatPay/wxAppPay?total=990&uid=" + uid, nextView(browser).toString());
    // A plain wechatPay leaves isPayVipType at 0.
    assertEquals(0, BrowserActivity.isPayVipType);
    android.wallpaperPay("1");
    // This second call falls within a second of the first, so nothing starts; after the clock
    // moves two seconds it goes through.
    assertNull(shadowOf(browser).getNextStartedActivity());
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    android.wallpaperPay("1");
    assertEquals("http://pay.example:9090/wechatPay/wxAppPay?total=100&uid=" + uid + "&paytype=1", nextView(browser).toString());
    // wallpaperPay adds paytype=1 to the link and sets isPayVipType to 1.
    assertEquals(1, BrowserActivity.isPayVipType);
    android.back();
    assertTrue(browser.isFinishing());
  }

  private static void returnPage(BrowserActivity browser, String url) {
    WebView web = web(browser);
    web.loadUrl(url);
    // Drives the chrome client to 100 by hand, the moment the activity reacts to the loaded return
    // page.
    shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void returnPageChecksTheStoredPurchase() {
    BrowserActivity browser = open("http://api.example/pay.php");
    ((PayJsBridge) shadowOf(web(browser)).getJavascriptInterface("android")).wechatPay("9.9");
    // Drops the pay intent so later nextView calls see only intents from the return page.
    shadowOf(browser).getNextStartedActivity();
    returnPage(browser, "http://api.example/return_url.php?openWx=false");
    // No paid response has been delivered yet, so the check shows the not-paid dialog.
    assertEquals("您尚未支付，请支付后再验证!", message((AlertDialog) ShadowDialog.getLatestDialog()));

    WXPayEntryActivity wechat = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
    PayResp paid = new PayResp();
    paid.errCode = 0;
    // errCode 0 is the WeChat SDK's success code; after this response, the next return page finds
    // a purchase.
    wechat.onResp(paid);
    // Cleared so that events.get(0) is the pay event from the next return page.
    EventTracker.tracker.events.clear();
    returnPage(browser, "http://api.example/return_url.php?openWx=false");
    assertEquals("EVENT_PAY", EventTracker.tracker.events.get(0).getName());
    // The event amount is the 9.9 passed to wechatPay.
    assertEquals(9.9, EventTracker.tracker.events.get(0).getAmount(), 0.001);
    assertEquals("恭喜你解锁成功!", ShadowToast.getTextOfLatestToast());
    AlertDialog success = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("感谢支持", message(success));
    success.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The success dialog's button opens qqapi_qun formatted with the 777 stored in served(), and
    // the browser then finishes.
    assertEquals(String.format(browser.getString(R.string.qqapi_qun), "777"), nextView(browser).toString());
    assertTrue(browser.isFinishing());

    BrowserActivity other = open("http://api.example/pay.php");
    // With openWx=true, the return page's own URL is started as a view intent.
    returnPage(other, "http://api.example/return_url.php?openWx=true");
    assertEquals("http://api.example/return_url.php?openWx=true", nextView(other).toString());
  }

  private static void allFilesAccess(int mode) {
    Context app = RuntimeEnvironment.getApplication();
    // Sets the MANAGE_EXTERNAL_STORAGE app-op for this app's uid, the state an all-files-access
    // check reads.
    shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), mode);
  }

  private static AlertDialog download(BrowserActivity browser, String url) {
    // Calls the listener the activity registered, with a content-disposition naming a.apk and a
    // length of 10.
    shadowOf(web(browser)).getDownloadListener().onDownloadStart(url, "ua", "attachment; filename=\"a.apk\"",
        "application/vnd.android.package-archive", 10);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // The confirmation dialog shows the download URL as its message.
    assertEquals(url, message(dialog));
    return dialog;
  }

  @Test
  public void webDownloadAsksForAllFilesAccessThenSavesAndOpensTheFile() throws Exception {
    BrowserActivity browser = open("http://page.test/a");
    String url = "http://sourl.cn/files/a.apk";
    // With all-files access refused, confirming the download leads to a second dialog asking for
    // it instead of saving.
    allFilesAccess(AppOpsManager.MODE_ERRORED);
    download(browser, url).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("申请", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

    allFilesAccess(AppOpsManager.MODE_ALLOWED);
    download(browser, url).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The save finishes off the main thread; peek leaves the open intent in place for the later
    // read.
    await(() -> shadowOf(browser).peekNextStartedActivity() != null);
    // Saved under the download_filename folder of external storage, with the name from the
    // content-disposition.
    File file = new File(Environment.getExternalStorageDirectory(), browser.getString(R.string.download_filename) + "/a.apk");
    assertEquals("file a.apk", Files.readString(file.toPath()));
    Intent open = shadowOf(browser).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, open.getAction());
    assertEquals("application/vnd.android.package-archive", open.getType());
  }
}
