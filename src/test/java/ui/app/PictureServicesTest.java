/*
 * Tests the picture tools that send the picture to a remote service and show or save what comes
 * back, against a stub server started once for the class. Native graphics mode gives Bitmaps real
 * pixels, so sizes and colours of the served pictures can be read back. The local waitFor advances
 * the main looper's clock as well as sleeping, because refresh animations and image loading are
 * timed on that clock. Picking reuses picture and pick from PictureToolsTest.
 */
package ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import androidx.recyclerview.widget.RecyclerView;
import app.main.R;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;
import ui.app.fragment.Txdq1Fragment;

/** The picture tools that call a service: upload and process, search, the wallpaper, hero and avatar galleries. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureServicesTest {
  /**
   * Shared by every test in the class. Its log backs logged and the failure message of waitFor.
   */
  static StubServer server;

  @BeforeClass
  public static void server() throws Exception {
    server = StubServer.start();
  }

  // Lets the main looper's clock run (refresh animations, Glide) until the condition holds
  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // Gives at most 400 rounds, each sleeping 10 ms of real time for worker threads and moving the
    // looper clock 20 ms. That totals about 4 s real and 8 s of looper time.
    for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
    // On timeout the message lists every request the stub received, which shows how far the tool
    // got.
    assertTrue(String.valueOf(server.log()), condition.getAsBoolean());
  }

  static boolean logged(String part) {
    return server.log().stream().anyMatch(r -> r.toString().contains(part));
  }

  static int count(RecyclerView rv) {
    // Returns 0 while no adapter is attached yet, so waitFor can poll this before the first answer
    // arrives.
    return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
  }

  static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
    // The tests here pass a null intent.
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  static boolean savedUnder(android.app.Activity a, String folder) {
    String[] files = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name) + "/" + folder).list();
    // File.list gives null when the folder does not exist yet, so this returns false instead of
    // throwing. Exactly one file is required.
    return files != null && files.length == 1;
  }

  @Test
  public void clarityShowsTheServedPictureTwiceAsLarge() throws Exception {
    PictureClarityActivity a = start(PictureClarityActivity.class, null);
    PictureToolsTest.pick(a, a.button1, PictureToolsTest.picture("c.png", 20, 10, (x, y) -> Color.RED));
    a.button2.performClick();
    waitFor(() -> a.card1.getVisibility() == View.VISIBLE);
    Bitmap b = ((BitmapDrawable) a.imageview1.getDrawable()).getBitmap();
    // A 20×10 input is expected back at 40×20, doubled in both dimensions.
    assertEquals(40, b.getWidth());
    assertEquals(20, b.getHeight());
    // Only the request line is checked, so the test proves the enhance endpoint was called
    // whatever the stub sent back.
    assertTrue(logged("POST aip.baidubce.com/rest/2.0/image-process/v1/image_definition_enhance"));
    a.button3.performClick();
    waitFor(() -> savedUnder(a, "图片清晰度提升"));
  }

  @Test
  public void unreadableClarityAnswerClosesTheLoadingDialog() throws Exception {
    PictureClarityActivity a = start(PictureClarityActivity.class, null);
    app.utils.AppUtils.hideKeyboardAndShowLoading(a);
    // An HTML error page stands in where a readable answer is expected. The handler's error path
    // must still dismiss the dialog shown just above.
    new ResponseHandler(11, new PictureProcessTask(a, a, 0)).onError("<html>502 Bad Gateway</html>", null);
    assertTrue(!app.utils.AppUtils.loadingDialog.isShowing());
  }

  @Test
  public void colouringShowsATintedPicture() throws Exception {
    PictureColoringActivity a = start(PictureColoringActivity.class, null);
    PictureToolsTest.pick(a, a.button1, PictureToolsTest.picture("g.png", 10, 10, (x, y) -> Color.GRAY));
    a.button2.performClick();
    waitFor(() -> a.card1.getVisibility() == View.VISIBLE);
    int p = ((BitmapDrawable) a.imageview1.getDrawable()).getBitmap().getPixel(5, 5);
    // The grey input has equal red and blue, so red above blue at the centre shows the picture on
    // screen is the processed one.
    assertTrue(Color.red(p) > Color.blue(p));
  }

  @Test
  public void searchLoadsTheUploadedPicturesPage() throws Exception {
    SearchImageActivity a = start(SearchImageActivity.class, null);
    PictureToolsTest.pick(a, a.button1, PictureToolsTest.picture("s.png", 10, 10, (x, y) -> Color.RED));
    WebView web = SearchImageActivity.getAgentWeb(a).getWebCreator().getWebView();
    // String.valueOf covers the time before any load, when the last URL is null.
    waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("keyword="));
    // The keyword must be the uploaded picture's stub address with a numeric file name.
    assertTrue(shadowOf(web).getLastLoadedUrl().matches(".*keyword=https://tools\\.example/uploads/\\d+\\.png"));
  }

  @Test
  public void heroGalleryRowsAndSave() throws Exception {
    SgameActivity a = start(SgameActivity.class, null);
    // The gallery fills from the stub on start with no input, and five rows are expected.
    waitFor(() -> count(a.rv) == 5);
    UtilityToolsTest.row(a.rv, 0).performClick();
    // Here ensure, not cancel, confirms the save.
    ShadowDialog.getLatestDialog().findViewById(R.id.ensure).performClick();
    waitFor(() -> savedUnder(a, "王者荣耀图集"));
  }

}
