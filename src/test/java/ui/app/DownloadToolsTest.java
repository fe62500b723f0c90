/*
 * Runs each download tool screen under Robolectric against a stub HTTP server that is started once
 * for the class. Every test starts the activity, types or picks its input, and clicks the same
 * button ids a user would. It then polls with waitFor until a card, a web view, a DownloadManager
 * request or a media-scanner path shows the result. The server goes into UtilityToolsTest's static
 * field, the class that start, waitFor and logged come from, so server() must run before any test
 * here.
 */
package ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ui.app.UtilityToolsTest.logged;
import static ui.app.UtilityToolsTest.start;
import static ui.app.UtilityToolsTest.waitFor;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import androidx.recyclerview.widget.RecyclerView;
import app.draw.SourceBridge;
import app.main.R;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.util.DataSource;
import stubserver.StubServer;
import ui.app.click.ToolMenuDispatcher;

/** The download tools of ToolMenuDispatcher.dispatchDownloadTools: type or pick, click, read the result. */
@RunWith(RobolectricTestRunner.class)
public class DownloadToolsTest {
  /**
   * Runs once, before the first test of the class, so all tests here talk to the same stub server.
   */
  @BeforeClass
  public static void server() throws Exception {
    UtilityToolsTest.server = StubServer.start();
  }

  /**
   * Checks Robolectric's record of every path handed to the media scanner, matching by substring.
   * Callers pass the folder with slashes on both sides so that a folder whose name merely begins
   * the same way does not match.
   */
  static boolean scanned(String folder) {
    return ShadowMediaScannerConnection.getSavedPaths().stream().anyMatch(p -> p.contains(folder));
  }

  // The first row as the screen lays it out, once the grid has a height and the row shows in it
  static View shownRow(RecyclerView rv) {
    View row = rv.getChildAt(0);
    // Each check guards a state seen while polling. Before layout the grid or its first child may
    // have zero height, there may be no child yet, or the row may lie outside the visible rect.
    // Any of these gives null, so waitFor keeps going until a click on the row can land.
    return rv.getHeight() > 0 && row != null && row.getHeight() > 0 && row.getGlobalVisibleRect(new Rect()) ? row : null;
  }

  @Test
  public void dispatcherOpensBiliBili() {
    KSongActivity from = start(KSongActivity.class);
    // The dispatcher chooses the screen by the tool's shown name, so the test passes the same
    // string resource the menu uses. The started intent is only recorded by the shadow and never
    // launched.
    ToolMenuDispatcher.dispatchDownloadTools(from, from.getString(R.string.bilibili));
    assertEquals(BiliBiliActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void ksongShowsThePlayUrl() throws Exception {
    KSongActivity a = start(KSongActivity.class);
    // The share link is wrapped in other words, so the test also covers finding the link inside
    // free text. The expected address carries the same code, abc.
    a.textInputEditText.setText("分享 https://share.test/s/abc 快来听");
    a.findViewById(R.id.fab).performClick();
    // The card turns visible only after the answer from the stub arrives, so the text is read
    // after this wait and not straight after the click.
    waitFor(() -> a.card.getVisibility() == View.VISIBLE);
    assertEquals("https://tools.example/media/ksong/abc.m4a", a.textView.getText().toString());
  }

  @Test
  public void neteaseShowsTheMp3AndDownloadsIt() throws Exception {
    NeteaseSongActivity a = start(NeteaseSongActivity.class);
    a.textInputEditText.setText("1901371647");
    a.findViewById(R.id.fab).performClick();
    waitFor(() -> a.card.getVisibility() == View.VISIBLE);
    assertEquals("https://tools.example/media/netease/1901371647.mp3", a.textView.getText().toString());
    a.findViewById(R.id.down).performClick();
    DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
    // The shadow DownloadManager counts enqueued requests without downloading anything. Exactly
    // one request is expected per click.
    assertEquals(1, shadowOf(dm).getRequestCount());
  }

  @Test
  public void pictureUrlUploadsThePickedImage() throws Exception {
    PictureUrlActivity a = start(PictureUrlActivity.class);
    a.findViewById(R.id.pick).performClick();
    // The pick click only records a picker intent. The test then writes a real 4×4 PNG to the
    // cache directory and answers that intent with the file's Uri.
    Intent pick = shadowOf(a).getNextStartedActivity();
    File png = new File(a.getCacheDir(), "pick.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    waitFor(() -> a.card1.getVisibility() == View.VISIBLE);
    // Passing the actual text as the assertion message shows it on failure. The name must be
    // exactly 40 lowercase hex digits followed by .png.
    assertTrue(a.textView.getText().toString(), a.textView.getText().toString().matches("https://tools.example/img/[0-9a-f]{40}\\.png"));
  }

  @Test
  public void extractAudioWritesTheAudioTrack() throws Exception {
    ExtractAudioActivity a = start(ExtractAudioActivity.class);
    Uri video = Uri.fromFile(new File(a.getCacheDir(), "clip.mp4"));
    // clip.mp4 never exists on disk. The shadow extractor is given a four-byte audio track keyed
    // to that Uri's data source, so the activity reads the track from the shadow instead.
    ShadowMediaExtractor.addTrack(DataSource.toDataSource(a, video, null),
        MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), new byte[] {1, 2, 3, 4});
    a.findViewById(R.id.pick).performClick();
    shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(video));
    a.findViewById(R.id.extract).performClick();
    // No waitFor follows the extract click, so the test relies on the file being written by the
    // time performClick returns. The output keeps the video's base name with an .m4a extension.
    File out = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name) + "/视频提取音频/clip.m4a");
    assertTrue(out.length() > 0);
    assertEquals(out.getPath(), a.textView.getText().toString());
  }

  @Test
  public void biliBiliShowsTheCoverAndSavesIt() throws Exception {
    BiliBiliActivity a = start(BiliBiliActivity.class);
    a.textInputEditText.setText("BV1xx");
    a.findViewById(R.id.fab).performClick();
    // Two waits run in order. The first waits for the result card and button3. The second waits
    // until the stub has served the cover and the ImageView holds it, so the save click only comes
    // once there is a picture to save.
    waitFor(() -> a.card.getVisibility() == View.VISIBLE && a.button3.getVisibility() == View.VISIBLE);
    waitFor(() -> logged("GET tools.example/img/bili/BV1xx.png") && a.imageView.getDrawable() != null);
    a.findViewById(R.id.save).performClick();
    waitFor(() -> scanned("/B站封面/"));
  }

  @Test
  public void deWatermarkPlaysTheVideoAndSavesTheCover() throws Exception {
    DeWatermarkActivity a = start(DeWatermarkActivity.class);
    a.textInputEditText.setText("看看 https://share.test/v/42");
    a.findViewById(R.id.fab).performClick();
    waitFor(() -> a.web.getVisibility() == View.VISIBLE);
    WebView web = DeWatermarkActivity.getAgentWeb(a).getWebCreator().getWebView();
    // The web view comes from the activity's getAgentWeb accessor, and its shadow keeps the last
    // URL it was asked to load.
    assertEquals("https://tools.example/media/video/42.mp4", shadowOf(web).getLastLoadedUrl());
    a.findViewById(R.id.save).performClick();
    // The cover folder sits under app_name2, not app_name as in the other tools.
    waitFor(() -> scanned("/" + a.getString(R.string.app_name2) + "/短视频去水印/封面/"));
  }

  @Test
  public void deWatermark1LoadsTheVideoWithoutWatermark() throws Exception {
    DeWatermark1Activity a = start(DeWatermark1Activity.class);
    a.textInputEditText.setText("复制打开 https://share.test/v/7 看视频");
    // The page source below is delivered only after this click, when a query is already under way.
    a.findViewById(R.id.fab).performClick();
    // Robolectric's WebView runs no page script: the test hands the page source to the bridge
    new SourceBridge(a.kweb).getSource("<html><video src=\"https://tools.example/aweme/playwm/?video_id=7\"></video></html>");
    waitFor(() -> a.web.getVisibility() == View.VISIBLE);
    WebView web = DeWatermark1Activity.getWebContainer(a).getWebCreator().getWebView();
    assertEquals("https://tools.example/media/dy/7.mp4", shadowOf(web).getLastLoadedUrl());
    // The page offers a playwm address, yet the stub logs a request to play with the same
    // video_id. This shows the activity rewrote the address before fetching.
    assertTrue(logged("GET tools.example/aweme/play/?video_id=7"));
  }

  @Test
  public void deWatermark1DropsAPageSourceBeforeAnyQuery() throws Exception {
    DeWatermark1Activity a = start(DeWatermark1Activity.class);
    // The source arrives with no query in progress, so it must be ignored and the player must stay
    // GONE.
    new SourceBridge(a.kweb).getSource("<html><video src=\"https://tools.example/aweme/playwm/?video_id=7\"></video></html>");
    assertEquals(View.GONE, a.web.getVisibility());
  }

  @Test
  public void gifmakerListsTheAlbumAndSavesAPicture() throws Exception {
    GifmakerPictureActivity a = start(GifmakerPictureActivity.class);
    a.textInputEditText.setText("https://share.test/ks/9 看图");
    a.findViewById(R.id.fab).performClick();
    // The adapter must exist, hold three items, and have a laid-out row before the click, or
    // shownRow would give null.
    waitFor(() -> a.rv.getAdapter() != null && a.rv.getAdapter().getItemCount() == 3 && shownRow(a.rv) != null);
    shownRow(a.rv).findViewById(R.id.cardview1).performClick();
    // The saved scan follows a press on the dialog button whose id is cancel, not on ensure.
    ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
    waitFor(() -> scanned("/快手图集下载/"));
    // The first row maps to the first picture of the album, 1.jpg.
    assertTrue(logged("GET tools.example/img/ks/9/1.jpg"));
  }

  @Test
  public void webPictureListsThePageImagesAndSavesOne() throws Exception {
    WebPictureActivity a = start(WebPictureActivity.class);
    a.textInputEditText.setText("看 http://pages.test/gallery.html");
    a.fab.performClick();
    waitFor(() -> a.rv.getAdapter() != null && a.rv.getAdapter().getItemCount() == 3 && shownRow(a.rv) != null);
    shownRow(a.rv).findViewById(R.id.cardview1).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
    waitFor(() -> scanned("/网页图片提取/"));
  }

  @Test
  public void webPictureReadsEachAddressAgainstThePage() throws Exception {
    WebPictureActivity a = start(WebPictureActivity.class);
    a.textInputEditText.setText("http://pages.test/gallery.html");
    a.fab.performClick();
    // getItems is polled directly, so this test needs no layout, only the three parsed items.
    waitFor(() -> WebPictureActivity.getItems(a).size() == 3);
    for (int i = 0; i < 3; i++) {
      // Every item's img value must be a full address under the page's host, in page order 1 to 3.
      assertEquals("http://pages.test/img/" + (i + 1) + ".png", WebPictureActivity.getItems(a).get(i).get("img"));
    }
  }

  @Test
  public void webPictureSavedTwiceKeepsBothFiles() throws Exception {
    WebPictureActivity a = start(WebPictureActivity.class);
    // An adapter over an empty list is enough, since only the save path of the callback is used
    // here.
    WebPictureSaveCallback save = new WebPictureSaveCallback(a.new Recyclerview1Adapter(new java.util.ArrayList<>()), a.fab);
    Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    WebPictureSaveCallback.saveAndScan(save, a.fab, picture);
    // The pause puts the two saves at different moments. The folder must then hold two entries,
    // not one file written twice.
    Thread.sleep(5);
    WebPictureSaveCallback.saveAndScan(save, a.fab, picture);
    assertEquals(2, new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name) + "/网页图片提取").list().length);
  }

  @Test
  public void lanzouShowsTheDirectLink() throws Exception {
    LanzouActivity a = start(LanzouActivity.class);
    // A password follows the link in the input. The expected direct link carries only the share
    // code iAbc.
    a.textInputEditText.setText("链接：https://share.test/iAbc 密码:12");
    a.findViewById(R.id.fab).performClick();
    waitFor(() -> a.card.getVisibility() == View.VISIBLE);
    assertEquals("https://tools.example/files/iAbc", a.textView.getText().toString());
  }
}
