/*
 * Drives TaskActivity on two tasks built from JSON. ONE has an app link and a download switch
 * formatted in, and TWO is bound to a package that must be installed. start() sets the shared
 * settings through TaskGateTest.settings, replaces MainActivity's static taskInfoData and stores
 * the ids already answered under "successTask" in the app prefs. It then builds the screen, which
 * opens on the first task whose id is not in that list. Answers go through the edit text and the
 * submit button. Progress is read back from prefs, from the URL the help WebView last loaded, and
 * from toasts, dialogs and started intents. Asynchronous paths are polled against the stub server.
 */
package app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.main.MainActivity;
import app.main.R;
import com.google.gson.Gson;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;
import ztku.cc.data.TaskInfoData;

/** The task-unlock screen: help page and its downloads, download button, answers, bound app, last task, float badge. */
@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {
  /**
   * String.format fills %s with the download switch, true or false. An empty taskbindlinsh means
   * no bound app, so its single listed answer completes it directly.
   */
  private static final String ONE = "{\"taskswitch\":true,\"taskonlyid\":\"1\",\"taskhelp\":\"http://api.example/help1.html\","
      + "\"appurl\":\"http://sourl.cn/task.apk\",\"taskdownloadswitch\":%s,\"taskanswer\":[\"是\"],\"taskanswer2\":[],"
      + "\"taskcounturl\":\"http://api.example/count1.html\",\"taskbindlinsh\":\"\"}";
  /**
   * TWO has an empty appurl and is bound to example.bound, with its own hint text. Its answer
   * counts only once that package is installed.
   */
  private static final String TWO = "{\"taskswitch\":true,\"taskonlyid\":\"2\",\"taskhelp\":\"http://api.example/help2.html\","
      + "\"appurl\":\"\",\"taskbindswitch\":true,\"taskbindlinsh\":\"example.bound\",\"taskbinddialogcontent\":\"请先安装应用\","
      + "\"taskanswer\":[\"好\"],\"taskanswer2\":[],\"taskcounturl\":\"http://api.example/count2.html\"}";

  @BeforeClass
  public static void server() throws Exception {
    StubServer.start();
  }

  /**
   * The same prefs the app reads, obtained through MainActivity's companion.
   */
  private static SharedPreferences prefs() {
    return MainActivity.Companion.prefs(RuntimeEnvironment.getApplication());
  }

  /** Starts the screen on the tasks ONE (with its download switch) and TWO, `done` already answered. */
  private static TaskActivity start(boolean download, String done, Object... settings) throws Exception {
    TaskGateTest.settings(settings);
    // The two objects are wrapped in one JSON array, in the order ONE, TWO.
    MainActivity.taskInfoData = new Gson().fromJson("[" + String.format(ONE, download) + "," + TWO + "]", TaskInfoData.class);
    // Written before the activity is built so that onCreate already sees which ids are done.
    prefs().edit().putString("successTask", done).apply();
    TaskActivity task = Robolectric.buildActivity(TaskActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return task;
  }

  private static String help(TaskActivity task) {
    // The help page is the first child of the linear container. Robolectric's shadow reports the
    // URL it last loaded.
    return shadowOf((WebView) ((ViewGroup) task.findViewById(R.id.linear)).getChildAt(0)).getLastLoadedUrl();
  }

  private static void answer(TaskActivity task, String text) {
    ((EditText) task.findViewById(R.id.editText)).setText(text);
    task.findViewById(R.id.button2).performClick();
    // Idling lets the dialogs and toasts the click posts appear before the test checks them.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static Intent next(TaskActivity task) {
    return shadowOf(task).getNextStartedActivity();
  }

  private static String message(Dialog dialog) {
    return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
  }

  @Test
  public void opensOnTheFirstPendingTaskAndClosesWhenNoneIsLeft() throws Exception {
    // With ONE done, the screen opens on TWO. It loads TWO's help page, and the download button is
    // gone because TWO's appurl is empty.
    TaskActivity task = start(false, "[\"1\"]");
    assertEquals("请完成任务解锁使用本软件!", ShadowToast.getTextOfLatestToast());
    assertEquals("http://api.example/help2.html", help(task));
    assertEquals(View.GONE, task.findViewById(R.id.button1).getVisibility());
    assertEquals(View.VISIBLE, task.findViewById(R.id.imageView).getVisibility());
    assertEquals("客服", ((TextView) task.findViewById(R.id.textView)).getText().toString());
    assertFalse(task.isFinishing());
    // When both ids are done there is nothing to show, and the activity finishes at once.
    assertTrue(start(false, "[\"1\",\"2\"]").isFinishing());
  }

  @Test
  public void downloadButtonOpensTheAppLinkOrDownloadsIt() throws Exception {
    // With the switch off, the button opens the app link as an intent. With it on, the app is
    // fetched, which the server log shows.
    TaskActivity task = start(false, "[]");
    task.findViewById(R.id.button1).performClick();
    assertEquals("http://sourl.cn/task.apk", next(task).getDataString());
    TaskActivity downloading = start(true, "[]");
    downloading.findViewById(R.id.button1).performClick();
    await(() -> log().contains("GET sourl.cn/task.apk"));
  }

  /**
   * Reads the request log through start(). The checked exception is rethrown unchecked so the call
   * fits inside a BooleanSupplier.
   */
  private static String log() {
    try {
      return StubServer.start().log().toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Up to 300 rounds of 20 ms, about 6 seconds.
   */
  private static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue("timed out", done.getAsBoolean());
  }

  @Test
  public void theServedTaskShowsItsHelpPageAndDownloadsItsApp() throws Exception {
    // No overrides here. The tasks come from the served tasks.json, read relative to the working
    // directory.
    TaskGateTest.settings();
    MainActivity.taskInfoData = new Gson().fromJson(Files.readString(Path.of("stubs/server/app/tasks.json")), TaskInfoData.class);
    prefs().edit().putString("successTask", "[]").apply();
    TaskActivity task = Robolectric.buildActivity(TaskActivity.class).setup().get();
    // The help URL must really be served, with status 200.
    assertEquals(200, ((HttpURLConnection) new URL(help(task)).openConnection()).getResponseCode());
    task.findViewById(R.id.button1).performClick();
    await(() -> shadowOf(task).peekNextStartedActivity() != null);
    assertEquals("application/vnd.android.package-archive", next(task).getType());
  }

  @Test
  public void helpPageDownloadIsSavedToTheDownloadFolder() throws Exception {
    TaskActivity task = start(false, "[]");
    WebView web = (WebView) ((ViewGroup) task.findViewById(R.id.linear)).getChildAt(0);
    // Simulates a download started from inside the help page. The screen asks first in a dialog
    // that shows the URL, and the positive button saves the file under the download_filename
    // folder.
    shadowOf(web).getDownloadListener().onDownloadStart("http://sourl.cn/files/b.apk", "ua",
        "attachment; filename=\"b.apk\"", "application/vnd.android.package-archive", 10);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("http://sourl.cn/files/b.apk", message(dialog));
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    File file = new File(Environment.getExternalStorageDirectory(), task.getString(R.string.download_filename) + "/b.apk");
    // The wait ends when the saved file's length equals the served body "file b.apk", 10 bytes,
    // matching the length passed to the listener.
    await(() -> file.length() == "file b.apk".length());
  }

  @Test
  public void wrongAnswerShowsTheErrorAndARightOneMovesToTheNextTask() throws Exception {
    // taskError.show set to true makes a wrong answer open the error dialog, whose title view is
    // R.id.title.
    TaskActivity task = start(false, "[]", "taskError.show", true);
    answer(task, "否");
    assertEquals("任务未完成", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    answer(task, "是");
    // The right answer appends "1" to successTask and moves the help view on to TWO's page.
    assertEquals("[\"1\"]", prefs().getString("successTask", ""));
    assertEquals("http://api.example/help2.html", help(task));
    assertEquals("回答正确，请继续完成下一个任务!", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void boundTaskNeedsItsAppInstalled() throws Exception {
    // Only TWO is pending. Its answer first brings up the install hint, which the positive button
    // closes. Once the shadow package manager installs example.bound, the same answer completes
    // the task.
    TaskActivity task = start(false, "[\"1\"]");
    answer(task, "好");
    AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("请先安装应用", message(hint));
    hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(hint.isShowing());
    PackageInfo bound = new PackageInfo();
    bound.packageName = "example.bound";
    shadowOf(task.getPackageManager()).installPackage(bound);
    answer(task, "好");
    assertEquals("[\"1\",\"2\"]", prefs().getString("successTask", ""));
  }

  @Test
  public void lastTaskShowsTheSuccessDialogWhoseButtonOpensTheQqChat() throws Exception {
    // isTask2 is set before start. With "2" done, ONE is the last task left, and its answer
    // completes everything and stores a positive TaskTime.
    prefs().edit().putBoolean("isTask2", true).apply();
    TaskActivity task = start(false, "[\"2\"]", "taskSuccess.event", "qq", "taskSuccess.eventContent", "12345");
    answer(task, "是");
    assertEquals("恭喜您任务已经全部完成!", ShadowToast.getTextOfLatestToast());
    assertTrue(prefs().getLong("TaskTime", -1) > 0);
    AlertDialog success = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("感谢支持", message(success));
    success.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The chat link is the qqapi_qq resource with the number from taskSuccess.eventContent
    // formatted in. After opening it, the screen finishes.
    assertEquals(String.format(task.getString(R.string.qqapi_qq), "12345"), next(task).getDataString());
    assertTrue(task.isFinishing());
  }

  @Test
  public void floatBadgeShowsItsPageInADialogOrOpensIt() throws Exception {
    // With floatDialogSwitch false, tapping the badge image loads the page into a dialog's
    // WebView. With default settings, tapping the text opens the same page as a started intent.
    TaskActivity task = start(false, "[]", "floatDialogSwitch", false);
    task.findViewById(R.id.imageView).performClick();
    WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.issueWebView);
    assertEquals("http://api.example/kf.html", shadowOf(page).getLastLoadedUrl());
    TaskActivity opening = start(false, "[]");
    opening.findViewById(R.id.textView).performClick();
    assertEquals("http://api.example/kf.html", next(opening).getDataString());
  }
}
