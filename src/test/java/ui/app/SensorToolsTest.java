/*
 * Robolectric tests for the sensor and media tools reached through
 * ToolMenuDispatcher.dispatchSensorTools: each test starts a screen, drives its widgets or feeds
 * it sensor events, and checks what it shows, starts or writes. Network-backed screens talk to the
 * StubServer started once for the class and shared with UtilityToolsTest, whose start, waitFor and
 * logged helpers poll the main looper and read the server log. Files under stubs/server/tools are
 * read back so that assertions follow whatever the stub serves. The QQ voice tests register
 * DataTreeProvider, which answers document-tree calls for the external storage authority from a
 * temporary folder.
 */
package ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ui.app.UtilityToolsTest.start;
import static ui.app.UtilityToolsTest.waitFor;
import static ui.app.UtilityToolsTest.logged;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import java.io.FileNotFoundException;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.draw.Tick;
import app.draw.TickIterator;
import app.main.R;
import camera.CameraController;
import com.tapadoo.alerter.Alert;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import stubserver.StubServer;
import ui.app.click.ToolMenuDispatcher;
import ztku.cc.ui.app.widget.LevelView;
import ztku.cc.ui.app.widget.MarqueeView;

/** The sensor and media tools of ToolMenuDispatcher.dispatchSensorTools. */
@RunWith(RobolectricTestRunner.class)
public class SensorToolsTest {
  /**
   * Shared with UtilityToolsTest.server so that helpers imported from there, such as logged, read
   * the log of this same server.
   */
  static StubServer server;

  @BeforeClass
  public static void server() throws Exception {
    // Runs once before any test of the class, and the one server then answers every test below.
    server = UtilityToolsTest.server = StubServer.start();
  }

  /**
   * Measures and lays out the list at a fixed 1080×1920 px so the RecyclerView binds view holders;
   * without a layout pass findViewHolderForAdapterPosition finds nothing. Only positions whose
   * rows fit within that height can be reached.
   */
  static View row(RecyclerView rv, int i) {
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    rv.layout(0, 0, 1080, 1920);
    return rv.findViewHolderForAdapterPosition(i).itemView;
  }

  /**
   * Text of the standard text1 view in row i, where the list adapters put each entry's title.
   */
  static String text(RecyclerView rv, int i) {
    return ((TextView) row(rv, i).findViewById(android.R.id.text1)).getText().toString();
  }

  /**
   * The application's SensorManager, whose shadow both registers sensors and delivers events.
   */
  static SensorManager sensors() {
    return (SensorManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
  }

  /**
   * Builds one event with these values for the type's default sensor and hands it to every
   * registered listener; the tests call addSensor for that type before starting the screen so a
   * default sensor exists.
   */
  static void send(int type, float... values) {
    shadowOf(sensors()).sendSensorEventToListeners(
        SensorEventBuilder.newBuilder(sensors().getDefaultSensor(type), values).build());
  }

  /**
   * Scans only the direct children of the decor view for an Alert banner and returns its title
   * text, or null when no banner is attached.
   */
  static String alert(Activity a) {
    ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
    for (int i = 0; i < decor.getChildCount(); i++) {
      if (decor.getChildAt(i) instanceof Alert) return ((Alert) decor.getChildAt(i)).getTitle().getText().toString();
    }
    return null;
  }

  @Test
  public void dispatcherOpensTheSensorScreens() {
    // ClockActivity only serves as the launching context for every dispatch below.
    ClockActivity from = start(ClockActivity.class);
    int[] labels = {R.string.love_talk, R.string.qq_voice, R.string.ruler, R.string.live_iptv, R.string.live_china,
        R.string.hide_video_commercial, R.string.search_video, R.string.compass, R.string.level, R.string.clock,
        R.string.led, R.string.code_obtain, R.string.short_urlJump, R.string.draw, R.string.day_news, R.string.history,
        R.string.issue_spots};
    Class<?>[] screens = {LoveTalkActivity.class, QqVoiceActivity.class, RulerActivity.class, IptvActivity.class,
        LiveChinaActivity.class, VipVideoActivity.class, VideoSearchActivity.class, CompassActivity.class,
        LevelActivity.class, ClockActivity.class, LedActivity.class, WebCodeActivity.class, ShortUrlActivity.class,
        DrawActivity.class, DayNewsActivity.class, HistoryActivity.class, TransactionActivity.class};
    // labels and screens are parallel arrays, so entry i of one must match entry i of the other.
    // Each dispatch queues one started intent, and getNextStartedActivity removes it so the next
    // round sees its own.
    for (int i = 0; i < labels.length; i++) {
      ToolMenuDispatcher.dispatchSensorTools(from, from.getString(labels[i]));
      assertEquals(screens[i].getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
  }

  @Test
  public void loveTalkListsTheLinesForTheKeyword() throws Exception {
    LoveTalkActivity a = start(LoveTalkActivity.class);
    // The stub answers this keyword with three lines, and row 0 must show the first line of
    // lovetalk.txt.
    a.textInputEditText.setText("你");
    a.button1.performClick();
    waitFor(() -> a.rv.getAdapter() != null);
    assertEquals(3, a.rv.getAdapter().getItemCount());
    assertEquals(Files.readAllLines(Path.of("stubs/server/tools/lovetalk.txt")).get(0), text(a.rv, 0));
  }

  @Test
  @Config(qualifiers = "254dpi")
  public void rulerStepsOneMillimetreOrAQuarterInch() {
    // the ruler runs down the screen: its marks follow the vertical density, not the horizontal one
    org.robolectric.RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().xdpi = 127;
    // The 254dpi qualifier gives exactly 10 px per millimetre (254 / 25.4), while xdpi is set to
    // half of that, so the expected marks only come out if the ruler uses the vertical density.
    RulerActivity a = start(RulerActivity.class);
    // Unit 1 is the metric scale the screen opens with; the button switches it to 0 and relabels
    // itself inch.
    assertEquals(1, a.rulerView.scale.unit);
    // Walks the marks over the view's height: the eleventh mark taken must carry value 100 and the
    // full length 1.0.
    TickIterator ticks = new TickIterator(a.rulerView.scale, a.rulerView.getHeight());
    Tick tick = null;
    for (int i = 0; i < 11; i++) tick = (Tick) ticks.next();
    assertEquals(100, tick.value);
    assertEquals(1.0f, tick.length, 0);
    a.button1.performClick();
    assertEquals(0, a.rulerView.scale.unit);
    assertEquals("inch", a.button1.getText().toString());
  }

  @Test
  public void liveChannelsListAndPlayTheTappedOne() throws Exception {
    // Both screens go through the same checks; IptvActivity is a LiveChinaActivity and is compared
    // against iptv.txt instead of livechina.txt.
    for (Class<? extends LiveChinaActivity> type : java.util.List.of(LiveChinaActivity.class, IptvActivity.class)) {
      LiveChinaActivity a = start(type);
      String file = type == IptvActivity.class ? "iptv.txt" : "livechina.txt";
      // Each stub line is name,url; the split limited to 2 cuts only at the first comma, so a URL
      // containing commas stays whole in first[1].
      String[] first = Files.readAllLines(Path.of("stubs/server/tools", file)).get(0).split(",", 2);
      waitFor(() -> a.rv.getAdapter() != null);
      // One row per stub line, so every line of both files must contain a comma.
      assertEquals(Files.readAllLines(Path.of("stubs/server/tools", file)).size(), a.rv.getAdapter().getItemCount());
      assertEquals(first[0], text(a.rv, 0));
      // Tapping row 0 must start PlayerActivity with the channel URL in the url extra; building
      // PlayerActivity from that same intent checks that the URL reaches the video view.
      row(a.rv, 0).performClick();
      Intent play = shadowOf(a).getNextStartedActivity();
      assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
      assertEquals(first[1], play.getStringExtra("url"));
      PlayerActivity p = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
      assertEquals(first[1], shadowOf(p.videoView).getVideoURIString());
    }
  }

  @Test
  public void liveChannelListSkipsLinesWithoutAComma() throws Exception {
    LiveChinaActivity a = start(LiveChinaActivity.class);
    waitFor(() -> a.rv.getAdapter() != null);
    // Feeds text straight into the callback's onError with a null second argument: the heading
    // line and the blank line have no comma and are dropped, leaving only the CCTV-1 entry.
    new LiveChinaLoadCallback(a).onError("央视频道\n\nCCTV-1,https://tools.example/live/cctv1.m3u8", null);
    assertEquals(1, a.rv.getAdapter().getItemCount());
    assertEquals("CCTV-1", text(a.rv, 0));
  }

  @Test
  public void vipVideoLoadsTheParseAddressWithTheTypedUrl() throws Exception {
    VipVideoActivity a = start(VipVideoActivity.class);
    a.textInputEditText.setText("https://video.test/v/1.html");
    a.button1.performClick();
    // The web container turns visible once loading is issued; the last loaded URL is the parse
    // address with the typed URL appended as is, without encoding.
    waitFor(() -> a.web.getVisibility() == View.VISIBLE);
    ShadowWebView web = shadowOf(VipVideoActivity.getAgentWeb(a).getWebCreator().getWebView());
    assertEquals("https://jx.example/?url=https://video.test/v/1.html", web.getLastLoadedUrl());
  }

  @Test
  public void videoSearchListsMatchesAndPlaysTheTappedOne() throws Exception {
    VideoSearchActivity a = start(VideoSearchActivity.class);
    // The stub returns two episodes for this title; tapping row 0 hands its video URL to the next
    // screen in the url extra.
    a.textInputEditText.setText("西游记");
    a.button1.performClick();
    waitFor(() -> a.rv.getAdapter() != null);
    assertEquals(2, a.rv.getAdapter().getItemCount());
    assertEquals("西游记 第1集", text(a.rv, 0));
    row(a.rv, 0).performClick();
    assertEquals("https://tools.example/video/xiyouji-1.mp4", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
  }

  @Test
  public void compassNamesTheHeading() {
    // Registered before the activity starts so the screen finds an orientation sensor when it
    // registers its listener.
    shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
    CompassActivity a = start(CompassActivity.class);
    // values[0] is the azimuth: 100° is labelled as east and also becomes the compass view's
    // direction angle.
    send(Sensor.TYPE_ORIENTATION, 100, 0, 0);
    assertEquals("东 100°", a.labelView.getText().toString());
    assertEquals(100, a.compassView.directionAngle, 0);
  }

  @Test
  public void levelCentresTheBubbleWhenFlatAndMovesItWhenRolled() {
    shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
    LevelActivity a = start(LevelActivity.class);
    LevelView level = a.findViewById(R.id.levelView);
    TextView horizontal = a.findViewById(R.id.tv_horz);
    // The field reading is sent first so the first accelerometer event already has one to combine
    // with.
    send(Sensor.TYPE_MAGNETIC_FIELD, 0, 30, -40);
    // Gravity along z alone means the device lies flat: the bubble must be within 1 px of the
    // centre and the label must read 0°.
    send(Sensor.TYPE_ACCELEROMETER, 0, 0, 9.81f);
    assertEquals(level.center.x, level.bubble.x, 1);
    assertEquals(level.center.y, level.bubble.y, 1);
    assertEquals("0°", horizontal.getText().toString());
    // Moving gravity to x = 4.9, z = 8.5 is a tilt of about 29.97° (atan of 4.9 / 8.5), which the
    // label shows as 29° while the bubble moves right of centre.
    send(Sensor.TYPE_ACCELEROMETER, 4.9f, 0, 8.5f);
    assertTrue(level.bubble.x > level.center.x + 1);
    assertEquals("29°", horizontal.getText().toString());
  }

  @Test
  public void protractorAsksForTheCameraThenPreviewsUntilToggledOff() {
    // The protractor goes through a rationale dialog, the permission request and its result before
    // ProtractorActivity starts; each step posts to the main looper, hence the idle calls.
    ClockActivity from = start(ClockActivity.class);
    ToolMenuDispatcher.dispatchSensorTools(from, from.getString(R.string.protractor));
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(from.getString(R.string.camera_permission_hint), shadowOf(d).getTitle().toString());
    d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(from).getLastRequestedPermission();
    assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
    // Granting on the shadow application and then delivering the result by hand plays the part of
    // the user accepting the system prompt.
    shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    from.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
    shadowOf(Looper.getMainLooper()).idle();
    Intent started = shadowOf(from).getNextStartedActivity();
    assertEquals(ProtractorActivity.class.getName(), started.getComponent().getClassName());
    ProtractorActivity p = Robolectric.buildActivity(ProtractorActivity.class, started).setup().get();
    SurfaceView surface = p.findViewById(R.id.surface);
    // Robolectric's fake surface holder only records callbacks, so surfaceCreated is called here
    // to make the screen open the camera and start the preview.
    for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(surface.getHolder());
    assertTrue(shadowOf(CameraController.instance.camera).isPreviewing());
    ToggleButton toggle = p.findViewById(R.id.toggle);
    assertTrue(toggle.isChecked());
    // Unchecking releases the camera and leaves CameraController.instance.camera null; checking
    // again opens a new one.
    toggle.setChecked(false);
    assertNull(CameraController.instance.camera);
    toggle.setChecked(true);
    assertNotNull(CameraController.instance.camera);
  }

  @Test
  public void clockTicksEverySecond() {
    ClockActivity a = start(ClockActivity.class);
    // The first text is only checked for its HH:mm:ss shape; after one idled second the text must
    // equal the current clock time.
    String before = a.timeView.getText().toString();
    assertTrue(before, before.matches("\\d\\d:\\d\\d:\\d\\d"));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(new java.text.SimpleDateFormat("HH:mm:ss").format(new java.util.Date()), a.timeView.getText().toString());
  }

  @Test
  public void ledScrollsTheTextUntilTapped() {
    LedActivity a = start(LedActivity.class);
    MarqueeView led = a.marqueeView;
    // button3 starts the marquee with the typed text, and a tap on the marquee itself stops the
    // scrolling.
    a.textInputEditText.setText("HELLO");
    a.button3.performClick();
    assertEquals("HELLO", led.text);
    assertTrue(led.scrolling);
    led.performClick();
    assertFalse(led.scrolling);
  }

  @Test
  public void webCodeShowsThePageSource() throws Exception {
    WebCodeActivity a = start(WebCodeActivity.class);
    // The stub page echoes its own path in the body, so the text view must hold the raw HTML
    // source rather than rendered text.
    a.textInputEditText.setText("https://tools.example/page/hello");
    a.button1.performClick();
    waitFor(() -> a.textView.getText().length() > 0);
    assertEquals("<html><head><title>hello</title></head><body>/page/hello</body></html>", a.textView.getText().toString());
  }

  @Test
  public void shortUrlShowsTheServedLink() throws Exception {
    ShortUrlActivity a = start(ShortUrlActivity.class);
    a.textInputEditText.setText("https://long.test/a/very/long/path");
    a.button1.performClick();
    waitFor(() -> a.card.getVisibility() == View.VISIBLE);
    // The expected code mirrors the stub: the mask drops the sign bit so the hash is never
    // negative, then it is written in base 36; a hash of -1, for example, becomes 2147483647,
    // written as zik0zj.
    String code = Integer.toString("https://long.test/a/very/long/path".hashCode() & 0x7fffffff, 36);
    assertEquals("https://tools.example/s/" + code, a.textView.getText().toString());
  }

  @Test
  public void drawSavesTheStrokeAsPng() throws Exception {
    DrawActivity a = start(DrawActivity.class);
    // Down, move and up with the same timestamps form a single stroke from (10,10) to (100,100).
    long t = SystemClock.uptimeMillis();
    a.drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
    a.drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 100, 0));
    a.drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
    assertEquals(1, a.drawingView.strokes.size());
    // button6 saves the drawing; after idling, exactly one file must sit in the 画板 folder under
    // external storage and its path must have gone to the media scanner.
    a.button6.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    File dir = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name) + "/画板");
    assertEquals(1, dir.list().length);
    assertTrue(ShadowMediaScannerConnection.getSavedPaths().stream().anyMatch(p -> p.contains("/画板/")));
  }

  @Test
  public void dayNewsShowsTheDaysTexts() throws Exception {
    DayNewsActivity a = start(DayNewsActivity.class);
    waitFor(() -> a.date.getText().length() > 0);
    java.util.List<String> lines = Files.readAllLines(Path.of("stubs/server/tools/news.txt"));
    assertEquals(a.getString(R.string.day_news_title), a.title.getText().toString());
    assertEquals(LocalDate.now().toString(), a.date.getText().toString());
    assertEquals(lines.get(0), a.weiyu.getText().toString());
    assertEquals(lines.get(1) + "\n\n" + lines.get(2) + "\n\n", a.news.getText().toString());
  }

  /** The system's document tree primary:Android/data over a folder: the queries, create call and file opening it answers. */
  public static class DataTreeProvider extends ContentProvider {
    /**
     * Every document id handled here starts with this prefix, and what follows it is a path
     * relative to base.
     */
    static final String TREE = "primary:Android/data";
    /**
     * Root folder the tree maps onto; qqVoiceAccount sets it before the provider is created.
     */
    static File base;

    /**
     * Strips the TREE prefix from the document id and resolves the rest under base: the id
     * primary:Android/data/com.x maps to base/com.x.
     */
    static File file(Uri uri) {
      return new File(base, DocumentsContract.getDocumentId(uri).substring(TREE.length()));
    }

    /**
     * Inverse of file: TREE plus the file's path with the base path cut off, so base/com.x gives
     * primary:Android/data/com.x; f must lie under base.
     */
    static String id(File f) {
      return TREE + f.getPath().substring(base.getPath().length());
    }

    /**
     * A URI path ending in /children lists the folder's entries, one row each, while any other URI
     * answers a single row for the document itself. Folders get the directory MIME type and
     * everything else application/octet-stream, and MatrixCursor keeps only the columns named in
     * projection.
     */
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
      MatrixCursor c = new MatrixCursor(projection);
      File f = file(uri);
      for (File row : uri.getPath().endsWith("/children") ? f.listFiles() : new File[] {f}) {
        c.newRow().add(Document.COLUMN_DOCUMENT_ID, id(row)).add(Document.COLUMN_DISPLAY_NAME, row.getName())
            .add(Document.COLUMN_MIME_TYPE, row.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream");
      }
      return c;
    }

    /**
     * Answers the create call: extras carry the parent URI and the new entry's name and MIME type;
     * the directory MIME type makes a folder, any other type an empty file.
     */
    @Override public Bundle call(String method, String arg, Bundle extras) {
      Uri parent = extras.getParcelable("uri");
      File f = new File(file(parent), extras.getString(Document.COLUMN_DISPLAY_NAME));
      try {
        // mkdir and createNewFile both return false when the entry already exists, so a duplicate
        // name, like an I/O failure, gets a null reply.
        if (Document.MIME_TYPE_DIR.equals(extras.getString(Document.COLUMN_MIME_TYPE)) ? !f.mkdir() : !f.createNewFile()) return null;
      } catch (java.io.IOException e) {
        return null;
      }
      Bundle out = new Bundle();
      // The reply carries the new document's URI, built inside the parent's tree from the id
      // derived for the new file.
      out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(parent, id(f)));
      return out;
    }

    /**
     * Opens the mapped file with the mode string parsed by ParcelFileDescriptor, so a write mode
     * lets the screen overwrite the real files under base.
     */
    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
      return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * Creation always succeeds; the other operations return null or 0 without touching any file.
     */
    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
  }

  // Account 10001 with an empty ptt folder of this month under the data tree, and one recording of 3 bytes
  static File qqVoiceAccount() throws Exception {
    // Each call makes a new temporary base, so files from an earlier test never show up in the
    // tree.
    DataTreeProvider.base = Files.createTempDirectory("data").toFile();
    // The ptt folder is named after the current month as yyyyMM, six digits of year then month.
    File ptt = new File(DataTreeProvider.base, "com.tencent.mobileqq/Tencent/MobileQQ/10001/ptt/"
        + new java.text.SimpleDateFormat("yyyyMM").format(new java.util.Date()));
    ptt.mkdirs();
    // Registers the provider under the external storage documents authority so document URIs built
    // by the screen resolve to it.
    Robolectric.buildContentProvider(DataTreeProvider.class).create("com.android.externalstorage.documents");
    Context app = org.robolectric.RuntimeEnvironment.getApplication();
    // The saved account 10001 matches the account folder in the path above.
    app.getSharedPreferences("qq_voice", Context.MODE_PRIVATE).edit().putString("qq", "10001").commit();
    // The recording sits under voice/ in the app's external files and is 3 bytes long, which
    // identifies it after a copy.
    File voice = new File(app.getExternalFilesDir(null), "voice/Voice-1.amr");
    voice.getParentFile().mkdirs();
    Files.write(voice.toPath(), new byte[] {1, 2, 3});
    return ptt;
  }

  @Test
  public void qqVoiceReplacesTheNewestVoiceWithTheTappedRecording() throws Exception {
    File ptt = qqVoiceAccount();
    // x.amr is written after a.amr; after the tap only x.amr must hold the recording's 3 bytes,
    // while a.amr keeps its single byte.
    Files.write(new File(ptt, "a.amr").toPath(), new byte[] {0});
    Files.write(new File(ptt, "x.amr").toPath(), new byte[5]);
    QqVoiceActivity a = start(QqVoiceActivity.class);
    // Row 0 is the only recording, Voice-1.amr.
    row(a.rv, 0).performClick();
    waitFor(() -> "替换成功，点击发送".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(3, new File(ptt, "x.amr").length());
    assertEquals(1, new File(ptt, "a.amr").length());
  }

  @Test
  public void qqVoiceWithNoVoiceFileToReplaceSaysItFailed() throws Exception {
    // The ptt folder stays empty, so there is no voice file to overwrite and the failure toast
    // must appear.
    qqVoiceAccount();
    QqVoiceActivity a = start(QqVoiceActivity.class);
    row(a.rv, 0).performClick();
    waitFor(() -> "替换失败".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void historyListsTheEventsOfThePickedDay() throws Exception {
    HistoryActivity a = start(HistoryActivity.class);
    // The month is zero-based as in DatePickerDialog: 0 for January goes out as month=1 in the
    // request, with day 15.
    HistoryActivity.onHistoryDateSet(a, null, 2020, 0, 15);
    // Waits both for the logged request and for a list of two events; row 0's text2 holds the
    // first event's title.
    waitFor(() -> logged("GET tools.example/history?month=1&day=15") && a.rv.getAdapter() != null
        && a.rv.getAdapter().getItemCount() == 2);
    assertEquals("第一个事件的标题", ((TextView) row(a.rv, 0).findViewById(android.R.id.text2)).getText().toString());
  }
}
