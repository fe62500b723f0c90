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
  static StubServer server;

  @BeforeClass
  public static void server() throws Exception {
    server = StubServer.start();
  }

  // Lets the main looper's clock run (refresh animations, Glide) until the condition holds
  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
    assertTrue(String.valueOf(server.log()), condition.getAsBoolean());
  }

  static boolean logged(String part) {
    return server.log().stream().anyMatch(r -> r.toString().contains(part));
  }

  static int count(RecyclerView rv) {
    return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
  }

  static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  static boolean savedUnder(android.app.Activity a, String folder) {
    String[] files = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name) + "/" + folder).list();
    return files != null && files.length == 1;
  }

  @Test
  public void clarityShowsTheServedPictureTwiceAsLarge() throws Exception {
    PictureClarityActivity a = start(PictureClarityActivity.class, null);
    PictureToolsTest.pick(a, a.button1, PictureToolsTest.picture("c.png", 20, 10, (x, y) -> Color.RED));
    a.button2.performClick();
    waitFor(() -> a.card1.getVisibility() == View.VISIBLE);
    Bitmap b = ((BitmapDrawable) a.imageview1.getDrawable()).getBitmap();
    assertEquals(40, b.getWidth());
    assertEquals(20, b.getHeight());
    assertTrue(logged("POST aip.baidubce.com/rest/2.0/image-process/v1/image_definition_enhance"));
    a.button3.performClick();
    waitFor(() -> savedUnder(a, "图片清晰度提升"));
  }

  @Test
  public void colouringShowsATintedPicture() throws Exception {
    PictureColoringActivity a = start(PictureColoringActivity.class, null);
    PictureToolsTest.pick(a, a.button1, PictureToolsTest.picture("g.png", 10, 10, (x, y) -> Color.GRAY));
    a.button2.performClick();
    waitFor(() -> a.card1.getVisibility() == View.VISIBLE);
    int p = ((BitmapDrawable) a.imageview1.getDrawable()).getBitmap().getPixel(5, 5);
    assertTrue(Color.red(p) > Color.blue(p));
  }

  @Test
  public void searchLoadsTheUploadedPicturesPage() throws Exception {
    SearchImageActivity a = start(SearchImageActivity.class, null);
    PictureToolsTest.pick(a, a.button1, PictureToolsTest.picture("s.png", 10, 10, (x, y) -> Color.RED));
    WebView web = SearchImageActivity.getAgentWeb(a).getWebCreator().getWebView();
    waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("keyword="));
    assertTrue(shadowOf(web).getLastLoadedUrl().matches(".*keyword=https://tools\\.example/uploads/\\d+\\.png"));
  }

  @Test
  public void wallpapersByCategoryLoadMoreAndSet() throws Exception {
    WallpaperActivity a = start(WallpaperActivity.class, null);
    waitFor(() -> count(a.rv) == 4);
    UtilityToolsTest.row(a.rv, 1).findViewById(R.id.cardview).performClick();
    Intent open = shadowOf(a).getNextStartedActivity();
    assertEquals("c2", open.getStringExtra("id"));
    Wallpaper1Activity w = start(Wallpaper1Activity.class, open);
    waitFor(() -> count(w.rv) == 30);
    Wallpaper1Activity.handleItemClick(w, w.srl);
    waitFor(() -> count(w.rv) == 60);
    assertTrue(logged("service.picasso.adesk.com/v1/vertical/category/c2/vertical?limit=30&skip=30"));
    UtilityToolsTest.row(w.rv, 0).findViewById(R.id.cardview).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    waitFor(() -> {
      Intent chooser = shadowOf(w).peekNextStartedActivity();
      return chooser != null && Intent.ACTION_CHOOSER.equals(chooser.getAction());
    });
    Intent attach = shadowOf(w).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    UtilityToolsTest.row(w.rv, 0).findViewById(R.id.cardview).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
    waitFor(() -> savedUnder(w, "壁纸大全"));
  }

  @Test
  public void heroGalleryRowsAndSave() throws Exception {
    SgameActivity a = start(SgameActivity.class, null);
    waitFor(() -> count(a.rv) == 5);
    UtilityToolsTest.row(a.rv, 0).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.ensure).performClick();
    waitFor(() -> savedUnder(a, "王者荣耀图集"));
  }

  @Test
  public void avatarTabsCardsMoreAndDetail() throws Exception {
    AvatarActivity a = start(AvatarActivity.class, null);
    waitFor(() -> a.getSupportFragmentManager().getFragments().size() > 0);
    Txdq1Fragment page = (Txdq1Fragment) a.getSupportFragmentManager().getFragments().get(0);
    RecyclerView rv = Txdq1Fragment.getRecyclerView(page);
    waitFor(() -> count(rv) == 10);
    Txdq1Fragment.loadMore(page, Txdq1Fragment.getRefreshLayout(page));
    waitFor(() -> count(rv) == 20);
    assertTrue(logged("m.woyaogexing.com/touxiang/qinglv/index_2.html"));
    UtilityToolsTest.row(rv, 0).findViewById(R.id.cardview).performClick();
    Intent open = shadowOf(a).getNextStartedActivity();
    assertEquals(Avatar1Activity.class.getName(), open.getComponent().getClassName());
    assertEquals("https://m.woyaogexing.com/touxiang/qinglv/1-1.html", open.getStringExtra("url"));
    assertEquals("http://m.woyaogexing.com/img/qinglv/1-1.png", open.getStringExtra("img"));

    Avatar1Activity d = start(Avatar1Activity.class, open);
    waitFor(() -> count(d.rv) == 4 && d.userInfo != null);
    assertTrue(!d.userInfo.isVip() && !d.userInfo.isWallpaperVip());
    UtilityToolsTest.row(d.rv, 0).findViewById(R.id.cardview).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    waitFor(() -> savedUnder(d, "头像大全"));
  }
}
