/*
 * Checks the step screen built for each model and the file-select screen under Robolectric, with
 * the stub server running for any network calls. step() builds newThemeActivity with a model and
 * idles the main looper so its fragments exist before anything is clicked. Clicks are checked
 * through the intents the shadow activity records. The grid tests first load the served config
 * into MainActivity's static appInfoData, which the theme grid reads. The file-select tests write
 * files into emulated external storage and then poll, because the list fills asynchronously.
 */
package app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.main.MainActivity;
import app.main.R;
import com.google.gson.Gson;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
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
import ztku.cc.ui.widget.CustomStepView;

/** The vendor step screen (newThemeActivity) by model, and the file-select screen. */
@RunWith(RobolectricTestRunner.class)
public class StepAndFileScreensTest {
  @BeforeClass
  public static void server() throws Exception {
    // The returned server is not kept; it only has to be running for the class.
    StubServer.start();
  }

  private static FragmentActivity step(String model) {
    FragmentActivity a = Robolectric.buildActivity(newThemeActivity.class,
        new Intent().putExtra("model", model)).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return a;
  }

  /**
   * Up to 200 rounds of idling and then sleeping 50 ms, about 10 seconds, before the final
   * assertion.
   */
  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    assertTrue(done.getAsBoolean());
  }

  @Test
  public void vivoHasThreeStepsFollowingThePagesXiaomiOpensGuideOppoUninstallsStore() throws Exception {
    // Sets the config the way MainActivity would after loading it. The grid's cards and their deep
    // links come from this object.
    MainActivity.Companion.setAppInfoData(new Gson().fromJson(AppBackEnd.config(), AppInfoData.class)); // as loaded
    FragmentActivity vivo = step("vivo");
    RecyclerView grid = vivo.findViewById(R.id.rv);
    // The first card's click builds the theme detail deep link from the config's first theme
    // entry.
    grid.getChildAt(0).findViewById(R.id.cardview).performClick();
    assertEquals("resdetail://resdetailhost?pkg=h5.share&restype=1&id=http://api.example/theme1.itz",
        shadowOf(vivo).getNextStartedActivity().getDataString());
    ViewPager2 pager = vivo.findViewById(R.id.pager);
    CustomStepView steps = vivo.findViewById(R.id.stepView);
    // The pager's page count and the step view's step count must agree, three each.
    assertEquals(3, pager.getAdapter().getItemCount());
    assertEquals(3, steps.getStepCount());
    // Jumps to the last page without animation, then idles so the page-change callback can move
    // the step view's selection to index 2.
    pager.setCurrentItem(2, false);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, steps.getSelectedIndex());

    FragmentActivity xiaomi = step("xiaomi");
    // On this model's screen, bt1 opens a guide link through ACTION_VIEW.
    xiaomi.findViewById(R.id.bt1).performClick();
    Intent guide = shadowOf(xiaomi).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, guide.getAction());
    assertEquals("https://sourl.cn/j62R6K", guide.getDataString());

    FragmentActivity oppo = step("oppo1");
    // bt2 asks to uninstall the theme store package through ACTION_DELETE with a package: URI.
    oppo.findViewById(R.id.bt2).performClick();
    Intent uninstall = shadowOf(oppo).getNextStartedActivity();
    assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
    assertEquals("package:com.heytap.themestore", uninstall.getDataString());
  }

  @Test
  public void vivoThemeGridMadeAgainShowsEachThemeOnce() throws Exception {
    MainActivity.Companion.setAppInfoData(new Gson().fromJson(AppBackEnd.config(), AppInfoData.class));
    FragmentActivity vivo = step("vivo");
    // The activity's first fragment hosts the pager. "f0" is the tag ViewPager2's
    // FragmentStateAdapter gives the fragment at position 0.
    Fragment one = vivo.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("f0");
    // Detaching and then attaching destroys and recreates the fragment's view. The grid must be
    // rebuilt without adding the themes a second time, so its count must equal the config's list
    // size.
    one.getParentFragmentManager().beginTransaction().detach(one).commitNow();
    one.getParentFragmentManager().beginTransaction().attach(one).commitNow();
    RecyclerView grid = one.requireView().findViewById(R.id.rv);
    assertEquals(MainActivity.appInfoData.getVivoTheme().size(), grid.getAdapter().getItemCount());
  }

  @Test
  public void oppo4UninstallsStoreOpensSettingsAndTheTutorialLink() {
    FragmentActivity oppo = step("oppo4");
    oppo.findViewById(R.id.bt2).performClick();
    assertEquals("package:com.heytap.themestore", shadowOf(oppo).getNextStartedActivity().getDataString());
    // bt3 opens a settings screen by component name.
    oppo.findViewById(R.id.bt3).performClick();
    assertEquals("com.android.settings.Settings$AppAndNotificationDashboardActivity",
        shadowOf(oppo).getNextStartedActivity().getComponent().getClassName());
    // bt4 only shows a confirmation dialog; its positive button opens the tutorial link after the
    // looper is idled.
    oppo.findViewById(R.id.bt4).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("https://sourl.cn/5BwxFe", shadowOf(oppo).getNextStartedActivity().getDataString());
  }

  @Test
  public void fileSelectListsMatchingFilesAndZipEntriesAndTapShowsThePath() throws Exception {
    // One .bds file sits in a subfolder and another is an entry inside a zip at the root. Both
    // must be listed for the ".bds" suffix.
    File sd = Environment.getExternalStorageDirectory();
    File a = new File(sd, "skins/a.bds");
    a.getParentFile().mkdirs();
    Files.writeString(a.toPath(), "a");
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(sd, "b.zip")))) {
      zip.putNextEntry(new ZipEntry("c.bds"));
      zip.write('c');
    }
    FileSelectActivity screen = Robolectric.buildActivity(FileSelectActivity.class,
        new Intent().putExtra("suffix", ".bds")).setup().get();
    RecyclerView rv = screen.findViewById(R.id.rv);
    // Listing is asynchronous, so the test waits until both rows exist and then expects the empty
    // text to be hidden.
    waitFor(() -> rv.getChildCount() == 2);
    assertEquals(View.GONE, screen.findViewById(R.id.textView).getVisibility());
    rv.getChildAt(0).performClick();
    String shown = ShadowToast.getTextOfLatestToast();
    // Row order is not fixed, so the toast may show either the plain file path or the zip path
    // joined to the entry with "!/".
    assertTrue(shown, shown.equals(a.getAbsolutePath()) || shown.equals(new File(sd, "b.zip") + "!/c.bds"));
  }

  @Test
  public void fileSelectOnEmptyStorageShowsTheEmptyText() throws Exception {
    // Writes no files first; the empty text must become visible once the asynchronous scan finds
    // nothing.
    FileSelectActivity screen = Robolectric.buildActivity(FileSelectActivity.class,
        new Intent().putExtra("suffix", ".bds")).setup().get();
    TextView empty = screen.findViewById(R.id.textView);
    waitFor(() -> empty.getVisibility() == View.VISIBLE);
  }
}
