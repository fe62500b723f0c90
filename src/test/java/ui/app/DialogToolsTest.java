/*
 * Tests the tools that ToolMenuDispatcher.dispatchDialogTools runs from a menu label string:
 * screens it starts, input dialogs with validation, intents to QQ, and content and sounds fetched
 * from StubServer. start() and waitFor() are imported from UtilityToolsTest, and the server is
 * stored there too, so the shared helpers see the same one. dispatch() starts
 * MetalDetectionActivity only as the host activity, runs the label and idles, and dialog() then
 * reads whatever dialog the tool showed.
 */
package ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ui.app.UtilityToolsTest.start;
import static ui.app.UtilityToolsTest.waitFor;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.main.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.util.DataSource;
import stubserver.StubServer;
import ui.app.click.ToolMenuDispatcher;

/** The dialog tools of ToolMenuDispatcher.dispatchDialogTools: their screens, input dialogs and requests. */
@RunWith(RobolectricTestRunner.class)
public class DialogToolsTest {
  static StubServer server;

  @BeforeClass
  public static void server() throws Exception {
    // The same server goes into UtilityToolsTest.server, for the helpers imported from that class.
    server = UtilityToolsTest.server = StubServer.start();
  }

  // Runs a dispatcher label from a started screen; returns that screen
  static MetalDetectionActivity dispatch(int label) {
    MetalDetectionActivity from = start(MetalDetectionActivity.class);
    // The label is resolved from resources first, because the dispatcher matches the label text.
    ToolMenuDispatcher.dispatchDialogTools(from, from.getString(label));
    // Idling runs the dialogs and activity starts that the tool posted.
    shadowOf(Looper.getMainLooper()).idle();
    return from;
  }

  static AlertDialog dialog() {
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  static String message(AlertDialog d) {
    return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
  }

  @Test
  public void metalDetectorShowsFieldStrength() {
    SensorManager sm = (SensorManager) org.robolectric.RuntimeEnvironment.getApplication()
        .getSystemService(Context.SENSOR_SERVICE);
    // The sensor is registered before the screen starts, so the screen can find a default magnetic
    // sensor.
    shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
    MetalDetectionActivity from = dispatch(R.string.metal_detection);
    assertEquals(MetalDetectionActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    // The first start only showed that dispatch opens this screen; this instance is started so it
    // can receive sensor events.
    MetalDetectionActivity a = start(MetalDetectionActivity.class);
    shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
        sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), new float[] {30, 40, 0}).build());
    // The screen shows the field's magnitude: sqrt(30² + 40² + 0²) = sqrt(2500) = 50.
    assertEquals("50", a.textView.getText().toString());
  }

  @Test
  public void randomAddsANumberInRangeOrMarksTheEmptyField() {
    RandomActivity a = start(RandomActivity.class);
    // A range from 5 to 5 leaves only one possible result, which makes the added number
    // predictable.
    a.textInputEditText1.setText("5");
    a.textInputEditText2.setText("5");
    a.button1.performClick();
    assertEquals(1, a.rv.getAdapter().getItemCount());
    assertEquals("5", ((RandomActivity.Recyclerview1Adapter) a.rv.getAdapter())._data.get(0));
    a.textInputEditText1.setText("");
    a.button1.performClick();
    assertEquals(a.getString(R.string.field_cannot_empty), a.textInputLayout1.getError().toString());
    a.textInputEditText1.setText("1");
    // Typing into the field clears its error without another click.
    assertEquals(null, a.textInputLayout1.getError());
  }

  @Test
  public void randomArticleShowsTheFetchedArticle() throws Exception {
    RandomArticleActivity a = start(RandomArticleActivity.class);
    waitFor(() -> a.title.getText().length() > 0);
    // Each line in the stub file reads title|author|content; the line is picked by the shown title
    // because the article is random.
    String line = Files.readAllLines(Path.of("stubs/server/tools/articles.txt")).stream()
        .filter(l -> l.startsWith(a.title.getText() + "|")).findFirst().orElse("");
    assertEquals(line, a.title.getText() + "|" + a.author.getText() + "|" + a.content.getText());
  }

  @Test
  public void luckyWheelNamesOneOfTheAddedOptions() {
    LuckyWheelActivity a = start(LuckyWheelActivity.class);
    for (String option : new String[] {"A", "B"}) {
      a.button1.performClick();
      AlertDialog d = dialog();
      ((TextInputEditText) d.findViewById(R.id.et)).setText(option);
      d.findViewById(R.id.ensure).performClick();
    }
    // Each option added through the dialog becomes one sector of the wheel.
    assertEquals(2, a.rotatePan.sectorCount);
    a.start.performClick();
    // Twenty simulated seconds let the spin animation finish before the result is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
    // the pointer is drawn at the top, so the sector under it has the label drawn highest
    Canvas canvas = new Canvas(Bitmap.createBitmap(a.rotatePan.getWidth(), a.rotatePan.getHeight(), Bitmap.Config.ARGB_8888));
    a.rotatePan.draw(canvas);
    ShadowCanvas drawn = shadowOf(canvas);
    ShadowCanvas.TextHistoryEvent top = drawn.getDrawnTextEvent(0);
    // Keeps the text event with the smallest y, i.e. the label drawn highest.
    for (int i = 1; i < drawn.getTextHistoryCount(); i++) if (drawn.getDrawnTextEvent(i).y < top.y) top = drawn.getDrawnTextEvent(i);
    assertEquals(top.text, a.textView.getText().toString());
    assertTrue(drawn.hasDrawnPath());
  }

  @Test
  public void qqChatAndProfileOpenWithTheTypedNumber() {
    int[] labels = {R.string.current_position, R.string.current_latitude};
    String[] uris = {"mqqwpa://im/chat?chat_type=wpa&uin=10001", "mqqapi://card/show_pslcard?src_type=internal&version=1&uin=10001"};
    for (int i = 0; i < 2; i++) {
      MetalDetectionActivity from = dispatch(labels[i]);
      AlertDialog d = dialog();
      d.findViewById(R.id.cancel).performClick();
      // Clicking with an empty field only sets an error on the layout and starts nothing.
      assertEquals(from.getString(R.string.field_cannot_empty), ((TextInputLayout) d.findViewById(R.id.tv)).getError().toString());
      ((TextInputEditText) d.findViewById(R.id.et)).setText("10001");
      d.findViewById(R.id.cancel).performClick();
      Intent started = shadowOf(from).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, started.getAction());
      assertEquals(uris[i], started.getDataString());
      // A valid number dismisses the dialog once the intent is started.
      assertTrue(!d.isShowing());
    }
  }

  @Test
  public void alipaySoundPlaysForTheAmount() throws Exception {
    // Registers the sound URL for amount 88 with a duration of 1000 ms and no preparation delay,
    // so the player can prepare it.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://tools.example/alipay/sound?amount=88"),
        new ShadowMediaPlayer.MediaInfo(1000, 0));
    dispatch(R.string.server_position);
    AlertDialog d = dialog();
    ((TextInputEditText) d.findViewById(R.id.et)).setText("88");
    d.findViewById(R.id.cancel).performClick();
    // Playback begins after an asynchronous prepare, so the test polls instead of checking once.
    waitFor(ToolMenuDispatcher.mediaPlayer::isPlaying);
  }

  @Test
  public void friendManagerStartsTheQqIntent() {
    MetalDetectionActivity from = dispatch(R.string.personality_test);
    assertEquals("mqqapi", shadowOf(from).getNextStartedActivity().getData().getScheme());
  }

  @Test
  public void qqToolsWithoutQqShowAToast() {
    // Unresolvable intents now throw, so every QQ intent fails as it would with QQ not installed.
    shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
    dispatch(R.string.personality_test);
    assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
    dispatch(R.string.current_position);
    ((TextInputEditText) dialog().findViewById(R.id.et)).setText("10001");
    dialog().findViewById(R.id.cancel).performClick();
    // Two toasts in total: the number dialog fails just like the direct QQ tool, and each shows
    // its own toast.
    assertEquals(2, ShadowToast.shownToastCount());
  }

  @Test
  public void diaryAndJokeShowTheServedLineAndCopyIt() throws Exception {
    int[] labels = {R.string.tianGou, R.string.hand_sign};
    String[] files = {"tiangou.txt", "jokes.txt"};
    for (int i = 0; i < 2; i++) {
      MetalDetectionActivity from = dispatch(labels[i]);
      // A loading dialog shows while the line is fetched; the result dialog is the first different
      // one.
      waitFor(() -> ShadowDialog.getLatestDialog() != app.utils.AppUtils.loadingDialog);
      AlertDialog d = dialog();
      assertTrue(message(d), Files.readAllLines(Path.of("stubs/server/tools", files[i])).contains(message(d)));
      // The positive button copies the shown line to the clipboard.
      d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      ClipboardManager clipboard = (ClipboardManager) from.getSystemService(Context.CLIPBOARD_SERVICE);
      assertEquals(message(d), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
      // Dismissed so the next label's dialog becomes the latest.
      d.dismiss();
    }
  }
}
