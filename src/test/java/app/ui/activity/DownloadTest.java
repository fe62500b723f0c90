/*
 * Runs DownloadHelper's whole download chain under Robolectric against the local StubServer. Each
 * test either opens the step screen for a model and clicks its button, or calls startDownload
 * directly. The test then plays the WebView engine's part: it fetches each hidden page's URL
 * itself and passes the response headers to that page's download listener. The Engine shadow
 * records, in registration order, every WebView that sets a download listener, so engine(n) can
 * find the n-th page. Work finishes on background threads, so the helpers poll while idling the
 * main looper. Assertions read files under emulated external storage, started intents, toasts and
 * the server's request log.
 */
package app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import app.download.DownloadHelper;
import app.download.ZipExtractTask;
import app.main.R;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import stubserver.StubServer;

/** The download chain from the vendor step screens and DownloadHelper's other callers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadTest.Engine.class)
public class DownloadTest {
  /** Plays the WebView engine's part: records each WebView that listens for downloads. */
  @Implements(WebView.class)
  public static class Engine extends ShadowWebView {
    /**
     * Static so engine() can read it without a shadow instance. It is cleared in grant() before
     * every test, so the positions engine(n) uses always count from this test's first page.
     */
    static final List<WebView> loaded = new ArrayList<>();
    /**
     * Robolectric injects the WebView this shadow belongs to; that view, not the shadow, is what
     * gets recorded.
     */
    @RealObject WebView real;

    /**
     * Calling super first keeps the listener stored, so getDownloadListener() in engine() can
     * return it. The view is recorded only after that.
     */
    @Implementation
    @Override
    protected void setDownloadListener(android.webkit.DownloadListener listener) {
      super.setDownloadListener(listener);
      loaded.add(real);
    }
  }

  /**
   * Started once for the whole class, so its request log grows across tests. Tests that check it
   * first note its size and read only the requests added after.
   */
  private static StubServer server;
  private File sd;

  @BeforeClass
  public static void server() throws Exception {
    server = StubServer.start();
  }

  /**
   * Runs before every test, granting all-files access by default; the denial test overrides it
   * afterwards.
   */
  @Before
  public void grant() {
    Engine.loaded.clear();
    allFilesAccess(AppOpsManager.MODE_ALLOWED);
    sd = Environment.getExternalStorageDirectory();
  }

  /**
   * Sets the MANAGE_EXTERNAL_STORAGE app-op for this app's uid and package on the shadow
   * AppOpsManager. MODE_ALLOWED grants the access and MODE_ERRORED denies it.
   */
  private static void allFilesAccess(int mode) {
    Context app = org.robolectric.RuntimeEnvironment.getApplication();
    shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), mode);
  }

  /**
   * The "model" extra chooses which step screen newThemeActivity shows, and an empty model gives a
   * plain host activity. setup() runs the lifecycle through resume, and idling the looper lets
   * posted fragment work finish before any click.
   */
  private static FragmentActivity step(String model) {
    FragmentActivity a = Robolectric.buildActivity(newThemeActivity.class,
        new Intent().putExtra("model", model)).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return a;
  }

  /**
   * Tries up to 400 rounds of 20 ms, about 8 seconds. Each round idles the main looper so
   * callbacks posted from worker threads can run; the final check fails with "timed out".
   */
  private static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue("timed out", done.getAsBoolean());
  }

  /**
   * Waits for the app's own end of a download, its toast: a test that stopped at the file would leave
   * the rest of the chain running into the next test, whose toasts it then changes.
   */
  private static void finished() throws InterruptedException {
    await(() -> ShadowToast.showedToast("下载完成!"));
  }

  /** Waits for the n-th hidden page, fetches its URL and hands the answer to its download listener. */
  private static void engine(int n) throws Exception {
    // n starts at 1, so the first page is at index 0.
    await(() -> Engine.loaded.size() >= n);
    WebView web = Engine.loaded.get(n - 1);
    String url = shadowOf(web).getLastLoadedUrl();
    // Opening the input stream sends the GET, which makes Content-Disposition, content type and
    // length readable. The body is closed unread, since only the headers reach the listener.
    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
    c.setReadTimeout(5000);
    c.getInputStream().close();
    shadowOf(web).getDownloadListener().onDownloadStart(url, "ua",
        c.getHeaderField("Content-Disposition"), c.getContentType(), c.getContentLengthLong());
  }

  /** The call TaskActivity's and the Tools tab's download buttons make. */
  private static void download(FragmentActivity a, String url) {
    DownloadHelper.startDownload(a, url, null, null, 14);
  }

  @Test
  public void oppoStepDownloadsExtractsAndPreviewsTheTheme() throws Exception {
    oppoDownload("oppo1");
  }

  @Test
  public void oppoStepForAndroid11DownloadsExtractsAndPreviewsTheTheme() throws Exception {
    oppoDownload("oppo4");
  }

  /**
   * The chain loads two hidden pages in turn, then extracts the theme to the storage root and
   * keeps the zip in the download folder. It then starts the preview and removes the loading
   * dialog fragment.
   */
  private void oppoDownload(String model) throws Exception {
    FragmentActivity a = step(model);
    a.findViewById(R.id.bt1).performClick();
    engine(1);
    engine(2);
    File theme = new File(sd, "qigS.theme");
    finished();
    assertEquals("qigS", new String(Files.readAllBytes(theme.toPath()), "UTF-8"));
    assertTrue(new File(sd, "工具箱/工具下载/qigS.zip").exists());
    // getNextStartedActivity consumes the intent, so it can be read only once.
    Intent preview = shadowOf(a).getNextStartedActivity();
    assertEquals("com.nearme.themespace.activities.ThemeDetailActivity", preview.getComponent().getClassName());
    assertEquals(theme.getPath(), preview.getStringExtra("oppo_preview_theme_path"));
    assertFalse(DownloadHelper.dialogFragment.isAdded());
  }

  @Test
  public void huaweiStepExtractsIntoBothThemeFoldersThenTriesTheThemeManager() throws Exception {
    // This chain ends with a toast from the attempt to open the theme manager rather than the
    // completion toast. The test waits for that toast, then checks that the theme landed in both
    // folders.
    FragmentActivity a = step("huawei");
    a.findViewById(R.id.bt1).performClick();
    engine(1);
    engine(2);
    await(() -> "应用程序未安装或无法打开".equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(new File(sd, "Huawei/Themes/VuYCDV.theme").exists());
    assertTrue(new File(sd, "Honor/Themes/VuYCDV.theme").exists());
  }

  @Test
  public void xiaomiStepExtractsIntoItsThemeFolder() throws Exception {
    FragmentActivity a = step("xiaomi");
    a.findViewById(R.id.bt2).performClick();
    engine(1);
    engine(2);
    finished();
    assertTrue(new File(sd, "._ZMHS/tb/jFsI.theme").exists());
  }

  @Test
  public void apkLinkDownloadsAndStartsTheInstaller() throws Exception {
    FragmentActivity a = step("");
    download(a, "http://y.17ir.cn/t.apk");
    // peek waits without consuming; the following get takes the intent.
    await(() -> shadowOf(a).peekNextStartedActivity() != null);
    Intent install = shadowOf(a).getNextStartedActivity();
    assertEquals("application/vnd.android.package-archive", install.getType());
    assertEquals("ztku.cc.fileprovider", install.getData().getAuthority());
  }

  @Test
  public void lanzouLinkReadsItsPageThenDownloadsTheNamedFile() throws Exception {
    FragmentActivity a = step("");
    // The size before the call marks where this test's requests start in the shared log.
    int before = server.log().size();
    download(a, "http://lanzou.example/abc");
    engine(1);
    finished();
    File zip = new File(sd, "工具箱/工具下载/abc.zip");
    assertTrue(zip.exists());
    // The first new request fetches the share page and the last one fetches the file it names.
    // engine(1) covers the single hidden page in between.
    List<StubServer.Request> log = server.log().subList(before, server.log().size());
    assertEquals("GET lanzou.example/tp/abc", log.get(0).toString());
    assertEquals("GET lanzou.example/file/abc.zip", log.get(log.size() - 1).toString());
  }

  @Test
  public void withoutAllFilesAccessAsksForItAndFetchesNothing() throws Exception {
    // Denies access after grant(). The click should then show only the permission dialog, create
    // no hidden page and send no request.
    allFilesAccess(AppOpsManager.MODE_ERRORED);
    FragmentActivity a = step("oppo1");
    int before = server.log().size();
    a.findViewById(R.id.bt1).performClick();
    // Idling lets the dialog appear before it is read.
    shadowOf(Looper.getMainLooper()).idle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
    assertEquals("申请权限", String.valueOf(title.getText()));
    assertTrue(Engine.loaded.isEmpty());
    assertEquals(before, server.log().size());
  }

  @Test
  public void failuresCloseTheLoadingDialogAndSaySo() throws Exception {
    // Two failures in a row. The first is a download the server fails, after which the loading
    // dialog must be hidden. The second is a share page that yields no link.
    FragmentActivity a = step("");
    download(a, "http://y.17ir.cn/x/t.apk");
    await(() -> ShadowToast.showedToast("下载失败，请联系客服!"));
    assertFalse(app.download.CommonUtils.loadDialog.isShowing());
    download(a, "http://lanzou.example/missing");
    await(() -> ShadowToast.showedToast("获取下载链接失败，请联系客服!"));
  }

  @Test
  public void aQuotedFileNameReachesTheCallerWithoutItsQuotes() throws Exception {
    FragmentActivity a = step("");
    List<String> names = new ArrayList<>();
    // The callback implements a Kotlin function type, so it returns Unit. ArrayList.add always
    // returns true, so every name is recorded and Unit is returned.
    DownloadHelper.startDownload(a, "http://y.17ir.cn/files/t.txt", "",
        name -> names.add(name) ? kotlin.Unit.INSTANCE : null, 4);
    engine(1);
    engine(2);
    await(() -> !names.isEmpty());
    // The server quotes the name in Content-Disposition; the callback must receive it without the
    // quotes.
    assertEquals("[t.txt]", names.toString());
    assertTrue(new File(sd, "工具箱/工具下载/t.txt").exists());
  }

  @Test
  public void anAppLinkOnTheHiddenPageOpensItsApp() throws Exception {
    FragmentActivity a = step("");
    download(a, "http://y.17ir.cn/qigS");
    // Only waits for the page to exist; the test then drives its WebViewClient directly instead of
    // calling engine().
    await(() -> !Engine.loaded.isEmpty());
    WebView web = Engine.loaded.get(0);
    // WebResourceRequest is an interface, so a dynamic proxy builds it. getUrl returns an
    // app-store URI and every other method returns null, which is enough for
    // shouldOverrideUrlLoading.
    WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
        new Class<?>[] {WebResourceRequest.class}, (p, m, args) -> m.getName().equals("getUrl") ? Uri.parse("market://details?id=x") : null);
    // true means the client took the link itself and started an activity with that URI.
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request));
    assertEquals("market://details?id=x", String.valueOf(shadowOf(a).getNextStartedActivity().getData()));
  }

  @Test
  public void aThemeThatCannotBeExtractedIsToldAsAFailureAndNotPreviewed() throws Exception {
    // A directory where the theme file would go makes extraction fail. mkdirs returning true also
    // shows the path was free beforehand.
    assertTrue(new File(sd, "qigS.theme").mkdirs());
    FragmentActivity a = step("oppo1");
    a.findViewById(R.id.bt1).performClick();
    engine(1);
    engine(2);
    await(() -> ShadowToast.showedToast("下载失败，请联系客服!"));
    assertEquals(null, shadowOf(a).getNextStartedActivity());
  }

  @Test
  public void zipEntriesLeavingTheTargetAreSkipped() throws Exception {
    File dir = Files.createTempDirectory("zip").toFile();
    File zip = new File(dir, "t.zip");
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
      // "../x" would resolve to dir/x, outside the target "out", while "in" stays inside. Each
      // entry gets one byte.
      for (String name : new String[] {"../x", "in"}) {
        out.putNextEntry(new ZipEntry(name));
        out.write(1);
      }
    }
    // Calls the task's invokeSuspend with Unit so extraction runs synchronously on the test
    // thread, outside the download chain.
    new ZipExtractTask(zip.getPath(), new File(dir, "out").getPath(), null).invokeSuspend(kotlin.Unit.INSTANCE);
    assertTrue(new File(dir, "out/in").exists());
    assertFalse(new File(dir, "x").exists());
  }
}
