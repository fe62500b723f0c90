/*
 * Robolectric tests that drive each query tool screen the same way: start the activity, fill its
 * input, press its button, and wait for the StubServer answer to reach the main looper. They then
 * check the shown text, list, clipboard, media player or saved file. One server is started for the
 * class and shared by every test. waitFor polls a condition while idling the looper, row forces a
 * layout so a list's view holders exist, and logged searches the requests the server recorded.
 */
package ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import app.main.R;
import app.ui.fragment.main.TabsFragmentWallpaperTest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import android.media.MediaPlayer;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.util.DataSource;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;
import ui.app.click.ToolMenuDispatcher;

/** The query tools of ToolMenuDispatcher.dispatchUtilityTools: type, click, read the result. */
@RunWith(RobolectricTestRunner.class)
public class UtilityToolsTest {
  /**
   * Shared by all tests; its request log becomes the failure message of waitFor.
   */
  static StubServer server;

  @BeforeClass
  public static void server() throws Exception {
    server = StubServer.start();
  }

  // Idles the main looper until the condition holds (the request runs on another thread)
  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // At most 500 rounds of a 20 ms sleep and a looper idle, about ten seconds. The sleep lets the
    // worker thread finish, and the idle then runs the callbacks it posted to the main thread.
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // Checks the condition once more after the loop, so a timeout fails with the list of requests
    // the server actually saw.
    assertTrue(String.valueOf(server.log()), condition.getAsBoolean());
  }

  @Test
  public void dispatcherOpensPhoneAttribution() {
    IpSiteActivity from = Robolectric.buildActivity(IpSiteActivity.class).setup().get();
    // The activity serves only as a context here, and its shadow records the intent the dispatcher
    // starts for the phone_location label.
    ToolMenuDispatcher.dispatchUtilityTools(from, from.getString(R.string.phone_location));
    assertEquals(PhoneAttributionActivity.class.getName(),
        shadowOf(from).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void phoneNumberShowsSixLinesAndCopies() throws Exception {
    PhoneAttributionActivity a = start(PhoneAttributionActivity.class);
    a.textInputEditText.setText("13800138000");
    a.fab.performClick();
    waitFor(() -> a.card.getVisibility() == View.VISIBLE);
    // A limit of -1 keeps trailing empty strings, so an empty last line still counts toward the
    // six.
    String[] lines = a.textView.getText().toString().split("\n", -1);
    assertEquals(6, lines.length);
    assertEquals("13800138000", lines[0]);
    assertEquals("中国移动", lines[4]);
    a.copy.performClick();
    ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
    // The copy button must put the card's whole text, all six lines, on the clipboard.
    assertEquals(a.textView.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
  }

  static <T extends android.app.Activity> T start(Class<T> type) {
    // setup runs create, start and resume, so the views the tests touch are inflated and bound.
    return Robolectric.buildActivity(type).setup().get();
  }

  static boolean logged(String part) {
    // Matches on a substring of each recorded request, so one part of a path or query is enough.
    return server.log().stream().anyMatch(r -> r.toString().contains(part));
  }

  // The item view of row i, once the list has laid it out
  static View row(RecyclerView rv, int i) {
    // Scrolling alone binds nothing. The measure and layout in a 1080 by 1920 window make the list
    // bind position i, otherwise findViewHolderForAdapterPosition returns null.
    rv.scrollToPosition(i);
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    rv.layout(0, 0, 1080, 1920);
    return rv.findViewHolderForAdapterPosition(i).itemView;
  }

  @Test
  public void heroAndPlatformShowLowestPowerPlaces() throws Exception {
    PowerActivity a = start(PowerActivity.class);
    // The hero list comes from the server, so the first row can only be tapped once all five items
    // have arrived.
    waitFor(() -> a.rv.getAdapter().getItemCount() == 5);
    row(a.rv, 0).performClick();
    ListView platforms = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    // Picks the platform item at position 1 of the list dialog that the row opened.
    platforms.performItemClick(null, 1, 1);
    waitFor(() -> a.card.getVisibility() == View.VISIBLE);
    assertEquals("省：湖北省\n市：武汉市\n区县：洪山区", a.textView.getText().toString());
    // Confirms that the picked hero went out percent-encoded, together with the type parameter.
    assertTrue(logged("GET tools.example/power?hero=%E6%9D%8E%E7%99%BD&type=1"));
  }

  @Test
  public void ipShowsWhereItIs() throws Exception {
    IpSiteActivity a = start(IpSiteActivity.class);
    a.textInputEditText.setText("192.168.1.2");
    a.findViewById(R.id.fab).performClick();
    waitFor(() -> a.card.getVisibility() == View.VISIBLE);
    assertEquals("IP：192.168.1.2\n归属地：局域网", a.textView.getText().toString());
  }

  @Test
  public void dictionaryListsPolyphoneReadingsOrOneDetail() throws Exception {
    DictionaryActivity a = start(DictionaryActivity.class);
    a.textInputEditText.setText("行");
    a.findViewById(R.id.fab).performClick();
    waitFor(() -> a.rv.getVisibility() == View.VISIBLE);
    assertEquals(5, a.rv.getAdapter().getItemCount());
    assertTrue(logged("www.81for.com/api/dyz/detail"));
    a.textInputEditText.setText("木");
    a.findViewById(R.id.fab).performClick();
    // All three conditions are needed: the second request was made, its loading dialog has closed,
    // and the list has been replaced by the single detail row.
    waitFor(() -> logged("www.zidianvip.com/api/zidian/detail") && !loading()
        && a.rv.getAdapter().getItemCount() == 1);
    // The row's pinyin entry shows the one-detail answer was parsed from the second response.
    assertEquals("mù", DictionaryActivity.getItems(a).get(0).get("pinyin"));
  }

  @Test
  public void dictionaryAnswerWithoutTheWordClosesTheLoadingDialog() throws Exception {
    DictionaryActivity a = start(DictionaryActivity.class);
    app.utils.AppUtils.hideKeyboardAndShowLoading(a);
    // Feeds an error body without the word straight to the handler. The assertion only needs the
    // loading dialog opened just before to be closed.
    new ResponseHandler(4, a).onError("{\"code\":404}", null);
    assertTrue(!loading());
  }

  static boolean loading() {
    // A null loadingDialog means none was ever shown, which counts as not loading.
    return app.utils.AppUtils.loadingDialog != null && app.utils.AppUtils.loadingDialog.isShowing();
  }

  @Test
  public void idiomShowsItsFields() throws Exception {
    IdiomActivity a = start(IdiomActivity.class);
    a.textInputEditText.setText("画蛇添足");
    a.findViewById(R.id.fab).performClick();
    waitFor(() -> a.linear.getVisibility() == View.VISIBLE);
    assertEquals("huà shé tiān zú", a.textview1.getText().toString());
    assertEquals("《战国策·齐策二》", a.textview3.getText().toString());
  }

  @Test
  public void musicSearchPlaysTheTappedSong() throws Exception {
    // Gives ShadowMediaPlayer a 5000 ms length for the first song's address, so it can prepare and
    // play it.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://tools.example/media/music/1.mp3"),
        new ShadowMediaPlayer.MediaInfo(5000, 0));
    MusicActivity a = start(MusicActivity.class);
    a.textInputEditText.setText("k");
    a.findViewById(R.id.fab).performClick();
    waitFor(() -> a.rv.getAdapter() != null && a.rv.getAdapter().getItemCount() == 3);
    row(a.rv, 0).findViewById(R.id.cardview1).performClick();
    MediaPlayer player = MusicActivity.getMediaPlayer(a);
    waitFor(player::isPlaying);
    // The seek bar's maximum is taken from the player's duration, here the 5000 registered above.
    assertEquals(5000, MusicActivity.getSeekBar(a).getMax());
    assertTrue(logged("tools.example/music/lrc?rid=1"));
  }

  @Test
  public void abbreviationListsMeaningsAndCopiesThem() throws Exception {
    AbbreviatedActivity a = start(AbbreviatedActivity.class);
    a.textInputEditText.setText("yyds");
    a.findViewById(R.id.fab).performClick();
    waitFor(() -> a.rv.getAdapter() != null && a.rv.getAdapter().getItemCount() == 2);
    a.findViewById(R.id.copy).performClick();
    ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
    // The copy joins the two meanings with a newline, in list order.
    assertEquals("永远的神\n永远滴神", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
  }

  // A swipe up at the grid's end loads the next page; the layout is idle again once its footer has closed
  static void swipeUpLoads(SmartRefreshLayout srl, RecyclerView rv, int count) throws InterruptedException {
    TabsFragmentWallpaperTest.swipe(srl, true);
    waitFor(() -> rv.getAdapter().getItemCount() == count);
    // Advances the clock one more second so the footer's close animation ends before the state is
    // read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(RefreshState.None, srl.getState());
  }

  @Test
  public void emoticonsFillTheGridAndLoadMore() throws Exception {
    EmoticonActivity a = start(EmoticonActivity.class);
    a.textInputEditText.setText("猫");
    a.findViewById(R.id.search).performClick();
    // A first page fills 12 cells; the swipe must bring the total to 24.
    waitFor(() -> a.rv.getAdapter() != null && a.rv.getAdapter().getItemCount() == 12);
    swipeUpLoads(a.srl, a.rv, 24);
  }

  @Test
  public void rubbishShowsItsCategory() throws Exception {
    RubbishActivity a = start(RubbishActivity.class);
    a.textInputEditText.setText("电池");
    a.findViewById(R.id.fab).performClick();
    waitFor(() -> a.cardview1.getVisibility() == View.VISIBLE);
    assertEquals("有害垃圾", a.textview1.getText().toString());
    a.textInputEditText.setText("");
    // Clearing the input hides the result card again.
    assertEquals(View.GONE, a.cardview1.getVisibility());
  }

  @Test
  public void iconsFillTheGridAndLoadMore() throws Exception {
    IconSearchActivity a = start(IconSearchActivity.class);
    a.textInputEditText.setText("home");
    a.findViewById(R.id.search).performClick();
    waitFor(() -> a.rv.getAdapter() != null && a.rv.getAdapter().getItemCount() == 12);
    swipeUpLoads(a.srl, a.rv, 24);
    // Opens the icon's dialog; its cancel button is the one that saves the file here.
    row(a.rv, 0).findViewById(R.id.cardview1).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
    // Robolectric's scanner only records the path (it never calls back, so no alert here)
    waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().stream().anyMatch(p -> p.contains("/图标/")));
    File dir = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name) + "/图标");
    // Exactly one file is expected in the app-named 图标 folder on external storage.
    assertEquals(1, dir.list().length);
  }
}
