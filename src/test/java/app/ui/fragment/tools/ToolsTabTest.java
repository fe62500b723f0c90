/*
 * Tests the Tools tab of MainActivity against StubServer: the served list of three cards, each
 * card's dialog, help and download, the task and pay gate, the search field, and scroll hiding of
 * the search row. The class runs on an h1600dp screen so that all three cards are laid out as
 * RecyclerView children, because titles() reads children, not the adapter. Before each test,
 * served() resets AppBackEnd and grants the storage app op. start() builds MainActivity and waits
 * for task data and three rows, and close() tears the activity down. The gate test calls close()
 * mid-test so it can start again under changed switches.
 */
package app.ui.fragment.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;
import android.app.Dialog;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.main.MainActivity;
import app.main.R;
import app.ui.activity.PayActivity;
import app.ui.activity.TaskActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.AppBackEnd;
import stubserver.StubServer;

/** The Tools tab of MainActivity: the served list, a card's dialog and help, the gate, the search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ToolsTabTest {
  private static StubServer server;
  /**
   * Held so that close() can take the started activity through pause, stop and destroy.
   */
  private ActivityController<MainActivity> controller;
  /**
   * Set as a side effect of titles(), which start() calls repeatedly, so tests can use it right
   * after start().
   */
  private RecyclerView rv;

  @BeforeClass
  public static void server() throws Exception {
    server = StubServer.start();
  }

  @Before
  public void served() {
    AppBackEnd.reset();
    Context app = RuntimeEnvironment.getApplication();
    shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
        AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
  }

  @After
  public void close() {
    // The controller is null when a test never reached start().
    if (controller != null) controller.pause().stop().destroy();
  }

  private MainActivity start() throws InterruptedException {
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity main = controller.get();
    // Waits for both the task data and three laid-out rows; clicking before the gate data arrives
    // would test nothing.
    waitFor(() -> MainActivity.Companion.hasTaskSuccess() && titles().size() == 3);
    return main;
  }

  private List<String> titles() {
    List<String> titles = new ArrayList<>();
    // Looked up on every call because the list does not exist until the tab is built; it is empty
    // until then.
    rv = controller.get().findViewById(R.id.rv);
    if (rv == null) return titles;
    for (int i = 0; i < rv.getChildCount(); i++) {
      titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.title)).getText().toString());
    }
    return titles;
  }

  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    // Idles the looper and then sleeps 50 ms, up to 200 times, which gives background requests
    // about 10 s.
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    assertTrue(done.getAsBoolean());
  }

  private static List<String> log() {
    List<String> requests = new ArrayList<>();
    // Each request becomes text like "GET host/path", the form the assertions search for.
    for (StubServer.Request r : server.log()) requests.add(r.toString());
    return requests;
  }

  /**
   * Depth-first search that returns the first view of the given type, or null when the tree has
   * none.
   */
  private static <T extends View> T find(View view, Class<T> type) {
    if (type.isInstance(view)) return type.cast(view);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        T found = find(((ViewGroup) view).getChildAt(i), type);
        if (found != null) return found;
      }
    }
    return null;
  }

  @Test
  public void listShowsServedToolsAndCardOffersDownloadAndHelp() throws Exception {
    start();
    assertEquals(List.of("QQ主题工具", "字体安装器", "图标包合集"), titles());
    assertTrue(log().contains("GET config.app.example/config/tools.json"));

    rv.getChildAt(1).performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("温馨提示", shadowOf(dialog).getTitle().toString());
    assertEquals("教程", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    // The positive button starts a download, which is only seen as the apk request in the server
    // log.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    waitFor(() -> log().contains("GET y.17ir.cn/fontinstaller.apk"));

    // A long press shows the card's help in a dialog holding a WebView.
    rv.getChildAt(0).performLongClick();
    shadowOf(Looper.getMainLooper()).idle();
    WebView help = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
    assertEquals("http://config.app.example/help/qq.html", shadowOf(help).getLastLoadedUrl());
  }

  @Test
  public void cardTutorialOpensHelpAndCancelCloses() throws Exception {
    MainActivity main = start();
    rv.getChildAt(0).performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The negative button opens the help page in an outside viewer as ACTION_VIEW.
    Intent open = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, open.getAction());
    assertEquals("http://config.app.example/help/qq.html", open.getDataString());

    rv.getChildAt(2).performClick();
    dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // The third card has no help, so the dialog hides its help button instead of leaving it dead.
    assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility()); // no help: no 教程
    dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(!dialog.isShowing());
  }

  @Test
  public void taskOrPaySwitchSendsCardToTheTaskOrPayScreen() throws Exception {
    AppBackEnd.set("tasksSwitch", true);
    MainActivity main = start();
    Dialog before = ShadowDialog.getLatestDialog();
    rv.getChildAt(0).performClick();
    Intent task = shadowOf(main).getNextStartedActivity();
    assertEquals(TaskActivity.class.getName(), task.getComponent().getClassName());
    // The latest dialog is still the one from before, so the gate opened TaskActivity without
    // showing a dialog.
    assertEquals(before, ShadowDialog.getLatestDialog());
    // Closes the first activity before the same MainActivity class is started again under other
    // switches.
    close();

    AppBackEnd.set("tasksSwitch", false);
    AppBackEnd.set("tasksPaySwitch", true);
    main = start();
    // appInfoData is static and still holds the previous config until the new fetch lands, so the
    // click waits for it.
    waitFor(() -> !MainActivity.appInfoData.getTasksSwitch());
    rv.getChildAt(0).performClick();
    assertEquals(PayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void searchFiltersIgnoringCaseAndClearingRestores() throws Exception {
    start();
    TextView field = controller.get().findViewById(R.id.editText);
    field.setText("QQ");
    // The filter runs on the search IME action, not while typing.
    field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    waitFor(() -> titles().equals(List.of("QQ主题工具")));

    field.setText("zzz");
    field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    assertEquals("未找到任何内容!", ShadowToast.getTextOfLatestToast());

    // Emptying the field alone restores all three rows, without a search action.
    field.setText("");
    waitFor(() -> titles().size() == 3);
  }

  @Test
  public void videoPageFinishingAfterTheTabIsGoneStillGetsItsHeight() {
    WebView web = new WebView(RuntimeEnvironment.getApplication());
    web.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
    // The fragment is never attached. Finishing a video page must still size the WebView, and 1600
    // is the h1600dp height in pixels at Robolectric's default mdpi density.
    new VideoFitWebViewClient(new ToolsFragment(), web, 0).onPageFinished(web, "http://config.app.example/help/v.mp4");
    assertEquals(1600, web.getLayoutParams().height);
  }

  @Test
  @Config(qualifiers = "h400dp")
  public void scrollingDownHidesTheSearchRowAndUpShowsIt() throws Exception {
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    waitFor(() -> MainActivity.Companion.hasTaskSuccess() && !titles().isEmpty());
    View row = controller.get().findViewById(R.id.liner);
    rv.scrollBy(0, 3000);
    assertEquals(View.GONE, row.getVisibility());
    // The looper is advanced two seconds between the two scrolls.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    rv.scrollBy(0, -3000);
    assertEquals(View.VISIBLE, row.getVisibility());
  }
}
