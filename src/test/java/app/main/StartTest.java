/*
 * Robolectric tests of SplashActivity's first-run screens. Each test builds a fresh activity with
 * setup() and clicks its buttons by id. Results are read from the visibility of views, the latest
 * dialog and the next intent recorded by the shadow activity. The first test builds two activities
 * in a row and depends on the agreement being remembered between them.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import app.ui.activity.BrowserActivity;
import app.ui.activity.SplashActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;
import ztku.cc.ui.dialog.UserAgreementDialog;

/** The launcher: agreement, decline dialog, agreement pages, then the splash into MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @BeforeClass
  public static void server() throws Exception {
    // Runs once for the whole class, before any activity is built.
    StubServer.start();
  }

  private static SplashActivity splash() {
    return Robolectric.buildActivity(SplashActivity.class).setup().get();
  }

  @Test
  public void agreeThenEnterOpensMainAndLaterStartsShowTheSplash() {
    SplashActivity splash = splash();
    // With no earlier agreement, the agreement panel is shown first.
    assertEquals(View.VISIBLE, splash.findViewById(R.id.agreement).getVisibility());
    splash.findViewById(R.id.agree).performClick();
    assertEquals(View.VISIBLE, splash.findViewById(R.id.splash).getVisibility());
    splash.findViewById(R.id.enter).performClick();
    // Robolectric records started intents instead of launching them, so the next one is read from
    // the shadow.
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(splash.isFinishing());

    // The agreement is remembered, so a second launch in the same test skips it and goes straight
    // to the splash.
    SplashActivity again = splash();
    assertEquals(View.GONE, again.findViewById(R.id.agreement).getVisibility());
    assertEquals(View.VISIBLE, again.findViewById(R.id.splash).getVisibility());
  }

  @Test
  public void declineShowsTheDialogAndExitFinishesTheSplash() {
    SplashActivity splash = splash();
    splash.findViewById(R.id.cancel).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    // Checks both the type and isShowing, so a hidden leftover dialog would not pass.
    assertTrue(dialog instanceof UserAgreementDialog && dialog.isShowing());
    dialog.findViewById(R.id.exit).performClick();
    // Exit must both dismiss the dialog and finish the splash.
    assertTrue(!dialog.isShowing() && splash.isFinishing());
  }

  @Test
  public void privacyOpensTheAgreementPageInTheBrowser() {
    SplashActivity splash = splash();
    splash.findViewById(R.id.privacy).performClick();
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
    // Only a fragment of the URL is checked, so the rest of the address can change without
    // breaking the test.
    assertTrue(next.getStringExtra("url").contains("ztkxy"));
  }
}
