/*
 * Tests the unlock gate that CommonUtils.checkTaskAccess applies, along with the pay screen and
 * the handling of WeChat's pay result. Each test calls settings() first. It resets the stub back
 * end, sets that test's switches, and parses the served config straight into
 * MainActivity.appInfoData, so the gate reads static state without any fetch. The bare activity
 * from tab() is where screens start and dialogs show, and started() and ShadowDialog read what the
 * gate opened. Preferences such as isTask2, TaskTime and the purchase flags carry state from
 * WXPayEntryActivity and the dialogs back into the gate.
 */
package app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import app.download.CommonUtils;
import app.main.Config;
import app.main.MainActivity;
import app.main.R;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayResp;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.AppBackEnd;
import stubserver.StubServer;
import ztku.cc.data.AppInfoData;
import ztku.cc.data.TaskInfoData;
import ztku.cc.wxapi.WXPayEntryActivity;

/** The unlock gate (CommonUtils.checkTaskAccess as the tools tab calls it), the pay screen and WeChat's pay result. */
@RunWith(RobolectricTestRunner.class)
public class TaskGateTest {
  /**
   * A plain AppCompatActivity used as the Context that the gate starts activities and shows
   * dialogs from.
   */
  private Activity tab;
  /**
   * The preferences MainActivity.Companion.prefs returns for tab; tests seed the gate's inputs
   * here and read its writes back.
   */
  private SharedPreferences prefs;

  @BeforeClass
  public static void server() throws Exception {
    // Started once for the class; AppBackEnd values and the settings built from them come from
    // this server.
    StubServer.start();
  }

  /** Served settings with the test's switches, one pending task (id 1, bound to example.bound). */
  static void settings(Object... keyValues) throws Exception {
    // AppBackEnd is reached only through static calls, so an earlier test's keys would persist
    // without this reset.
    AppBackEnd.reset();
    AppBackEnd.set("taskInfo.switch", true);
    AppBackEnd.set("taskSuccess.show", "true");
    // Arguments are read as key/value pairs: settings("tasksSwitch", true, "tasksPaySwitch", true)
    // sets two keys, and an odd count throws on the missing value.
    for (int i = 0; i < keyValues.length; i += 2) AppBackEnd.set((String) keyValues[i], keyValues[i + 1]);
    Gson gson = new Gson();
    // Parsing into the static field directly means checkTaskAccess sees these switches at once,
    // with no MainActivity running.
    MainActivity.appInfoData = gson.fromJson(AppBackEnd.config(), AppInfoData.class);
    // One enabled task with id "1", bound to package example.bound, the package the not-allowed
    // test registers as launchable.
    MainActivity.taskInfoData = gson.fromJson("[{\"taskswitch\":true,\"taskonlyid\":\"1\",\"taskbindlinsh\":\"example.bound\","
        + "\"taskhelp\":\"http://api.example/help1.html\",\"appurl\":\"\",\"taskanswer\":[\"是\"],\"taskanswer2\":[]}]", TaskInfoData.class);
  }

  @Before
  public void tab() {
    // setup() takes the activity through create, start and resume, so dialogs can be shown from
    // it.
    tab = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    prefs = MainActivity.Companion.prefs(tab);
  }

  /**
   * Returns the class of the next started activity, or null if none. It consumes that intent, so a
   * second call sees the following start.
   */
  private String started() {
    Intent next = shadowOf(tab).getNextStartedActivity();
    return next == null ? null : next.getComponent().getClassName();
  }

  private static String text(Dialog dialog, int id) {
    return ((TextView) dialog.findViewById(id)).getText().toString();
  }

  @Test
  public void tasksOnlyWithAccessAllowedOpensTheTaskScreen() throws Exception {
    settings("tasksSwitch", true);
    // With only the task switch on and isTask2 set, the gate skips every dialog and goes straight
    // to TaskActivity.
    prefs.edit().putBoolean("isTask2", true).apply();
    // false tells the caller not to continue; the gate has already sent the user elsewhere.
    assertFalse(CommonUtils.INSTANCE.checkTaskAccess(tab));
    assertEquals(TaskActivity.class.getName(), started());
  }

  @Test
  public void bothSwitchesShowTheTaskDialogWhoseButtonsOpenThePayPageAndTheTasks() throws Exception {
    settings("tasksSwitch", true, "tasksPaySwitch", true);
    prefs.edit().putBoolean("isTask2", true).apply();
    assertFalse(CommonUtils.INSTANCE.checkTaskAccess(tab));
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals(MainActivity.appInfoData.getTaskInfo().getTitle(), text(dialog, R.id.tasks_title));
    assertEquals(MainActivity.appInfoData.getTaskInfo().getContent(), text(dialog, R.id.tasks_content));
    assertEquals("开通会员", text(dialog, R.id.tasks_button_2));
    assertEquals("去完成", text(dialog, R.id.tasks_button_1));
    // The second button leads to the web pay page and dismisses the dialog, as the isShowing check
    // confirms.
    dialog.findViewById(R.id.tasks_button_2).performClick();
    Intent pay = shadowOf(tab).getNextStartedActivity();
    assertEquals(BrowserActivity.class.getName(), pay.getComponent().getClassName());
    assertEquals(Config.browserUrl, pay.getStringExtra("url"));
    assertFalse(dialog.isShowing());
    // The first dialog was dismissed, so the gate is called again for a fresh one; its result is
    // not needed here.
    CommonUtils.INSTANCE.checkTaskAccess(tab);
    ShadowDialog.getLatestDialog().findViewById(R.id.tasks_button_1).performClick();
    assertEquals(TaskActivity.class.getName(), started());
  }

  @Test
  public void notAllowedDialogStaysUntilItsButtonLaunchesTheBoundApp() throws Exception {
    settings("tasksSwitch", true, "tasksPaySwitch", true);
    // TaskTime is set and isTask2 is not, which selects the taskInfo2 dialog instead of the plain
    // task dialog.
    prefs.edit().putLong("TaskTime", 5L).apply();
    ComponentName bound = new ComponentName("example.bound", "example.bound.Main");
    // Gives example.bound an activity with a MAIN/LAUNCHER filter, so an intent that launches that
    // package can resolve.
    shadowOf(tab.getPackageManager()).addActivityIfNotPresent(bound);
    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    shadowOf(tab.getPackageManager()).addIntentFilterForActivity(bound, launcher);
    assertFalse(CommonUtils.INSTANCE.checkTaskAccess(tab));
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals(MainActivity.appInfoData.getTaskInfo2().getTitle(), text(dialog, R.id.tasks_title));
    assertFalse(shadowOf(dialog).isCancelable());
    // Launching the bound app from the dialog marks the task done: isTask2 becomes true and
    // TaskTime is removed.
    dialog.findViewById(R.id.tasks_button_2).performClick();
    assertEquals("example.bound", shadowOf(tab).getNextStartedActivity().getComponent().getPackageName());
    assertTrue(prefs.getBoolean("isTask2", false));
    assertFalse(prefs.contains("TaskTime"));
  }

  @Test
  public void payOnlyOpensTheWebPayPage() throws Exception {
    // tasksSwitch is left unset here, so only the pay path remains and no dialog is shown.
    settings("tasksPaySwitch", true);
    assertFalse(CommonUtils.INSTANCE.checkTaskAccess(tab));
    Intent pay = shadowOf(tab).getNextStartedActivity();
    assertEquals(BrowserActivity.class.getName(), pay.getComponent().getClassName());
    assertEquals(Config.browserUrl, pay.getStringExtra("url"));
  }

  @Test
  public void paidPassesWithNothingOpened() throws Exception {
    settings("tasksSwitch", true, "tasksPaySwitch", true);
    // A successful type 0 payment recorded beforehand makes the gate return true without opening a
    // screen or a dialog.
    payByWechat(0, 0);
    assertTrue(CommonUtils.INSTANCE.checkTaskAccess(tab));
    assertNull(started());
    assertNull(ShadowDialog.getLatestDialog());
  }

  /** What WeChat's pay result does: the test's own call of onResp, as WeChat would make it. */
  private static WXPayEntryActivity payByWechat(int type, int errCode) {
    // The static type is set before onResp because it selects which purchase flag gets written;
    // the last test shows type 1 writes vipPayWallpaper and leaves vipPay unset.
    BrowserActivity.isPayVipType = type;
    WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
    PayResp resp = new PayResp();
    // In these tests 0 is treated as a paid order and -1 as a failed one.
    resp.errCode = errCode;
    result.onResp(resp);
    return result;
  }

  @Test
  public void payScreenShowsThePriceOpensWechatPayAndChecksThePurchaseOnReturn() throws Exception {
    // The event settings decide what the success dialog's positive button opens later in this
    // test.
    settings("taskSuccess.event", "qq", "taskSuccess.eventContent", "12345");
    PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
    assertEquals("会员服务", pay.binding.textView.getText().toString());
    assertEquals("开通会员", pay.binding.textView2.getText().toString());
    assertEquals("¥9.9", pay.binding.textView3.getText().toString());

    pay.binding.button5.performClick();
    Intent page = shadowOf(pay).getNextStartedActivityForResult().intent;
    assertEquals(Config.browserUrl, page.getStringExtra("url"));
    // The pay link carries total=990, the 9.9 price in hundredths, plus the device id.
    pay.binding.button4.performClick();
    Intent link = shadowOf(pay).getNextStartedActivityForResult().intent;
    // Read after the click from the same preferences, so the expected link uses whatever id the
    // screen used.
    String uid = MainActivity.Companion.prefs(pay).getString("Device_UUID", "");
    assertEquals("http://pay.example:9090/wechatPay/wxAppPay?total=990&uid=" + uid, link.getDataString());
    // Returning from the pay link before any paid flag exists produces the prompt dialog, whatever
    // the result code is.
    shadowOf(pay).receiveResult(link, Activity.RESULT_CANCELED, null);
    // Idling the main looper lets the posted purchase check run before the dialog is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("您尚未支付，请支付后再验证!", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

    // Pays with the type the pay screen itself set, so the flag it checks on return is the one
    // written.
    payByWechat(BrowserActivity.isPayVipType, 0);
    shadowOf(pay).receiveResult(link, Activity.RESULT_CANCELED, null);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("恭喜你解锁成功!", ShadowToast.getTextOfLatestToast());
    AlertDialog success = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(MainActivity.appInfoData.getTaskSuccess().getContent(),
        ((TextView) success.findViewById(android.R.id.message)).getText().toString());
    // Empties the started-activity queue so that the next read returns only what the positive
    // button starts.
    while (shadowOf(pay).getNextStartedActivity() != null) {}
    success.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The positive button opens the qqapi_qq format filled with eventContent "12345" and finishes
    // the pay screen.
    assertEquals(String.format(pay.getString(R.string.qqapi_qq), "12345"), shadowOf(pay).getNextStartedActivity().getDataString());
    assertTrue(pay.isFinishing());

    PayActivity again = Robolectric.buildActivity(PayActivity.class).setup().get();
    // button6 only closes the screen.
    again.binding.button6.performClick();
    assertTrue(again.isFinishing());
  }

  @Test
  public void wechatResultMarksOnlyAPaidOrderAndAPlainStartWritesNothing() throws Exception {
    // Started without onResp, the result activity stays open.
    WXPayEntryActivity plain = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
    assertFalse(plain.isFinishing());
    WXPayEntryActivity failed = payByWechat(1, -1);
    assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    assertTrue(failed.isFinishing());
    // Robolectric gives every test a fresh application, so an empty map proves the failed payment
    // wrote nothing.
    assertTrue(prefs.getAll().isEmpty());
    WXPayEntryActivity paid = payByWechat(1, 0);
    assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    assertTrue(paid.isFinishing());
    assertTrue(prefs.getBoolean("vipPayWallpaper", false));
    assertFalse(prefs.contains("vipPay"));
  }
}
