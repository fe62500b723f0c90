/*
 * A manual launcher run as a single JUnit test. It starts the stub server, picks the activity with
 * launchIntent and runs it through Robolectric's full setup. It then prints the view tree through
 * the recursive dump and renders the decor view into a bitmap saved as a PNG. idName turns view
 * ids into readable names for the dump.
 */
package app.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;

/**
 * Not a test: starts the app by hand under Robolectric. Its name matches none of Surefire's
 * default includes, so `mvn test` skips it;
 *   mvn -B test -Dtest=RunApp [-Dactivity=ui.app.MorseCodeActivity] [-Dshot=target/screen.png]
 * starts the stand-in server, launches the manifest's launcher activity (or the one named) as
 * Android would, prints the view tree and writes a PNG of the window (native graphics).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
  @Test
  public void run() throws Exception {
    StubServer.start();
    // Reads the -Dactivity system property; null or empty falls back to the manifest's launcher
    // activity.
    Intent intent = launchIntent(System.getProperty("activity"));
    @SuppressWarnings("unchecked")
    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    // try-with-resources closes the controller on exit, even if drawing or writing fails.
    try (ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup()) {
      // Drains posted work so layout has happened and the decor view has its size before it is
      // drawn.
      shadowOf(Looper.getMainLooper()).idle();
      View root = c.get().getWindow().getDecorView();
      dump(root, 0);
      String shot = System.getProperty("shot", "target/screen.png");
      // Sized from the laid-out decor view; a zero width or height would make createBitmap throw
      // IllegalArgumentException.
      Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      try (OutputStream out = new FileOutputStream(shot)) {
        // The quality of 100 has no effect on PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("screenshot: " + shot + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }
  }

  /** The launcher intent from the manifest, or an explicit one for the class named. */
  private static Intent launchIntent(String activity) {
    android.content.Context context = RuntimeEnvironment.getApplication();
    if (activity != null && !activity.isEmpty()) {
      // An explicit component in this app's package, so the named class need not be a launcher
      // activity.
      return new Intent(Intent.ACTION_MAIN).setClassName(context, activity);
    }
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
    // Resolved against the app's manifest; if several activities are launchers, the first match is
    // used.
    List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
    if (found.isEmpty()) throw new IllegalStateException("the manifest has no launcher activity: pass -Dactivity=<class>");
    return main.setClassName(context, found.get(0).activityInfo.name);
  }

  private static void dump(View v, int depth) {
    // Views without an id print none; the others print the resource entry name, or hex when the id
    // has no name.
    String id = v.getId() == View.NO_ID ? "" : " #" + idName(v);
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    // Only views that are not visible get a marker.
    String shown = v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
    System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id + text + shown);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
    }
  }

  private static String idName(View v) {
    // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for ids created
    // at runtime; hence the hex fallback.
    try { return v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException e) { return Integer.toHexString(v.getId()); }
  }
}
