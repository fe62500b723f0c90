/*
 * Tests the picture tools that work on the device alone: pick a picture, process it, check the
 * pixels, then save. picture writes PNGs from a pixel function to external storage, and pick
 * answers the picker intent with such a file. alert reads the banner added to the decor view, and
 * saved waits for the media scanner before listing a folder. waitFor here only runs tasks already
 * due on the main looper without moving its clock, unlike the PictureServicesTest helper.
 */
package ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import app.label.TextLabel;
import app.main.R;
import app.watermark.TextWatermark;
import com.tapadoo.alerter.Alert;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import java.util.function.IntBinaryOperator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import ui.app.click.ToolMenuDispatcher;

/** The picture tools of ToolMenuDispatcher.dispatchPictureTools that work on the device alone: pick, process, save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureToolsTest {

  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // Gives at most 500 rounds of 20 ms sleep, about 10 s, for work done off the main thread.
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(condition.getAsBoolean());
  }

  static <T extends Activity> T start(Class<T> type) {
    // Builds the activity with no intent and runs it through setup, so it is resumed and visible.
    return Robolectric.buildActivity(type).setup().get();
  }

  /** A PNG file of w×h whose pixel (x, y) is color.applyAsInt(x, y). */
  static File picture(String name, int w, int h, IntBinaryOperator color) throws Exception {
    int[] pixels = new int[w * h];
    // Pixels run row by row. For w = 20, index 45 gives x = 45 % 20 = 5 and y = 45 / 20 = 2.
    for (int i = 0; i < pixels.length; i++) pixels[i] = color.applyAsInt(i % w, i / w);
    Bitmap b = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    // Files go in the external storage root by name, so each test uses its own name to avoid
    // reading another test's picture.
    File file = new File(Environment.getExternalStorageDirectory(), name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      b.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }

  /** Presses the pick button and answers the picker with file. */
  static void pick(Activity a, View button, File file) {
    button.performClick();
    // The button must have started an activity for result, since receiveResult matches the answer
    // to that request.
    Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
    shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
  }

  static Bitmap shown(ImageView img) {
    // Assumes the image holds a BitmapDrawable. The blur test checks instanceof before calling
    // this.
    return ((BitmapDrawable) img.getDrawable()).getBitmap();
  }

  /** The text of the alert banner shown over the activity, or "". */
  static String alert(Activity a) {
    ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
    // Only direct children of the decor view are searched, and the first Alert found wins. The
    // empty result keeps contains and startsWith checks false instead of throwing.
    for (int i = 0; i < decor.getChildCount(); i++) {
      if (decor.getChildAt(i) instanceof Alert) {
        Alert alert = (Alert) decor.getChildAt(i);
        return alert.getTitle().getText() + " " + alert.getText().getText();
      }
    }
    return "";
  }

  /** The files saved under /<app_name>/<folder>/, once the save has been handed to the media scanner. */
  static File[] saved(Activity a, String folder) throws InterruptedException {
    // Saving and scanning finish off the main thread, so the folder is listed only after the
    // scanner has seen a path in it. listFiles gives null if the folder is missing.
    waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().stream().anyMatch(p -> p.contains("/" + folder + "/")));
    return new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name) + "/" + folder).listFiles();
  }

  static final int RED = Color.RED;

  @Test
  public void dispatcherOpensEachPictureTool() {
    PictureColorActivity from = start(PictureColorActivity.class);
    // The pic_grid string must lead to PictureNineActivity.
    ToolMenuDispatcher.dispatchPictureTools(from, from.getString(R.string.pic_grid));
    assertEquals(PictureNineActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void touchShowsTheColourAndCopies() throws Exception {
    PictureColorActivity a = start(PictureColorActivity.class);
    pick(a, a.button1, picture("red.png", 40, 40, (x, y) -> RED));
    // A down event at (5, 5) falls inside the 40×40 red picture. The colour is expected as #RRGGBB
    // with no alpha.
    a.img.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
    assertEquals("#FF0000", a.textView.getText().toString());
    a.button2.performClick();
    ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("#FF0000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
  }

  @Test
  public void avatarIsCroppedSquareAndSaved() throws Exception {
    AvatarMakeActivity a = start(AvatarMakeActivity.class);
    pick(a, a.button1, picture("wide.png", 90, 60, (x, y) -> RED));
    // A 90×60 picture is cut to a square of the shorter side, 60.
    assertEquals(60, shown(a.img).getWidth());
    assertEquals(60, shown(a.img).getHeight());
    a.button2.performClick();
    Bitmap out = BitmapFactory.decodeFile(saved(a, "头像制作")[0].getPath());
    assertEquals(60, out.getWidth());
    assertEquals(60, out.getHeight());
  }

  @Test
  public void gifOfThreeFramesGivesThreeFiles() throws Exception {
    File gif = new File(Environment.getExternalStorageDirectory(), "anim.gif");
    // Robolectric runs on the JVM, so javax.imageio can write a real three-frame GIF of 20×20
    // solid frames.
    javax.imageio.ImageWriter writer = javax.imageio.ImageIO.getImageWritersByFormatName("gif").next();
    try (javax.imageio.stream.ImageOutputStream out = javax.imageio.ImageIO.createImageOutputStream(gif)) {
      writer.setOutput(out);
      writer.prepareWriteSequence(null);
      for (int rgb : new int[] {0xFF0000, 0x00FF00, 0x0000FF}) {
        java.awt.image.BufferedImage frame = new java.awt.image.BufferedImage(20, 20, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 20; x++) for (int y = 0; y < 20; y++) frame.setRGB(x, y, rgb);
        writer.writeToSequence(new javax.imageio.IIOImage(frame, null, null), null);
      }
      writer.endWriteSequence();
    }
    GifActivity a = start(GifActivity.class);
    pick(a, a.button1, gif);
    a.button4.performClick();
    // The alert names the output folder, and its last part is the GIF's file name without
    // extension.
    waitFor(() -> alert(a).contains("/Gif分解/anim/"));
    assertEquals(3, new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name) + "/Gif分解/anim").list().length);
  }

  @Test
  public void qrCodeOfHelloDecodesBackAndSaves() throws Exception {
    QRCodeActivity a = start(QRCodeActivity.class);
    a.textInputEditText.setText("hello");
    a.buttons[0].performClick();
    // The field is cleared first, so the text seen after decoding can only have come from the QR
    // image.
    a.textInputEditText.setText("");
    // Reading and writing the same ImageView decodes the code that buttons[0] just drew.
    QRCodeActivity.decodeQrCode(a, a.img, a.img);
    assertEquals("hello", a.textInputEditText.getText().toString());
    a.buttons[2].performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.ensure).performClick();
    assertEquals(1, saved(a, "二维码").length);
  }

  @Test
  public void watermarkChangesPixelsAndEmptyTextGivesTheError() throws Exception {
    PictureWaterActivity a = start(PictureWaterActivity.class);
    pick(a, a.button1, picture("white.png", 200, 200, (x, y) -> Color.BLUE));
    a.textInputEditText.setText("AB");
    // The mark is drawn as the text is set, so no button press is needed.
    Bitmap marked = shown(a.img);
    int changed = 0;
    // Every second pixel in each direction is sampled, 100 × 100 = 10000 samples. Any non-blue
    // sample proves something was drawn.
    for (int x = 0; x < 200; x += 2) for (int y = 0; y < 200; y += 2) if (marked.getPixel(x, y) != Color.BLUE) changed++;
    assertTrue(changed > 0);
    a.textInputEditText.setText("");
    assertEquals(a.getString(R.string.watermark_empty), String.valueOf(a.textInputLayout.getError()));
    // With empty text the image must show the bitmap held by the activity once more.
    assertEquals(PictureWaterActivity.getBitmap(a), shown(a.img));
  }

  @Test
  public void watermarkShowsEveryLineAtTheLabelsAlpha() {
    Context ctx = RuntimeEnvironment.getApplication();
    Bitmap base = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
    base.eraseColor(Color.WHITE);
    TextLabel label = new TextLabel(ctx);
    // Four lines of one tall letter with rotation 0 give four separate horizontal dark bands.
    label.text = "I\nI\nI\nI";
    label.color = Color.BLACK;
    label.alpha = 128;
    label.rotation.degrees = 0;
    ImageView img = new ImageView(ctx);
    new TextWatermark(ctx, base, null, label, null, false).applyTo(img);
    int darkest = 255, lines = 0;
    boolean inLine = false;
    for (int y = 0; y < 300; y++) {
      int row = 255;
      // Each row's darkest red channel is taken. Below 250 counts as inside a line, and a line is
      // counted on each change from light to dark.
      for (int x = 0; x < 300; x++) row = Math.min(row, Color.red(shown(img).getPixel(x, y)));
      darkest = Math.min(darkest, row);
      if (row < 250 && !inLine) lines++;
      inLine = row < 250;
    }
    assertEquals(4, lines);
    assertEquals(127, darkest, 2); // black at alpha 128 over white
  }

  @Test
  public void nineTilesOfAHundred() throws Exception {
    PictureNineActivity a = start(PictureNineActivity.class);
    // Each 100-pixel block gets red = column × 80 and green = row × 80, with columns and rows
    // counted from 0.
    pick(a, a.button1, picture("nine.png", 300, 300, (x, y) -> Color.rgb(x / 100 * 80, y / 100 * 80, 0)));
    a.button2.performClick();
    File dir = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name) + "/九宫格");
    // Waits for both the hidden progress bar and all nine files, so every tile is written before
    // decoding.
    waitFor(() -> a.progress_bar.getVisibility() == View.GONE && dir.list() != null && dir.list().length == 9);
    Bitmap tile = BitmapFactory.decodeFile(new File(dir, "Nine-6.png").getPath());
    assertEquals(100, tile.getWidth());
    assertEquals(100, tile.getHeight());
    // rgb(160, 80, 0) is column 2, row 1, which fits tiles numbered 1 to 9 row by row: Nine-6 is
    // (6 − 1) = 5, so row 5 / 3 = 1 and column 5 % 3 = 2.
    assertEquals(Color.rgb(160, 80, 0), tile.getPixel(50, 50));
  }

  @Test
  public void solidPictureOfChosenSize() throws Exception {
    ColorPictureActivity a = start(ColorPictureActivity.class);
    a.seekbar1.setProgress(100);
    a.seekbar2.setProgress(50);
    // The seekbars are set in code, so the callback is invoked directly to redraw with the new
    // size.
    new ColorPictureCallback(a, 0).onProgress(100);
    Bitmap b = shown(a.img);
    assertEquals(100, b.getWidth());
    assertEquals(50, b.getHeight());
    // (99, 49) is the last pixel, so this also confirms the size has no extra margin.
    assertEquals(RED, b.getPixel(99, 49));
    a.button2.performClick();
    assertEquals(100, BitmapFactory.decodeFile(saved(a, "纯色图")[0].getPath()).getWidth());
  }

  /** Picks the two pictures into a new hide screen and waits for their merge. */
  static PictureHideActivity hide(File first, File second) throws InterruptedException {
    PictureHideActivity a = start(PictureHideActivity.class);
    pick(a, a.button1, first);
    pick(a, a.button2, second);
    a.button3.performClick();
    // Both a result and a cleared processing flag are needed, since a result can be set while work
    // still runs.
    waitFor(() -> a.result != null && !a.processing);
    return a;
  }

  @Test
  public void hiddenPictureFollowsTheBlendRule() throws Exception {
    // Both pictures are uniform, so any pixel of the result gives the same blend.
    PictureHideActivity a = hide(picture("light.png", 20, 20, (x, y) -> Color.rgb(200, 200, 200)),
        picture("dark.png", 20, 20, (x, y) -> Color.rgb(60, 60, 60)));
    // The bar must reach its maximum once the merge ends.
    assertEquals(100, a.progress_bar.getProgress());
    int p = a.result.getPixel(10, 10);
    // greys lightened to g1 = 128 + 200 / 2 and darkened to g2 = 60 / 2; on black it shows
    // alpha·grey = g2, on white alpha·grey + (255 − alpha)·255 = g1
    int alpha = Color.alpha(p), grey = Color.red(p);
    // The delta of 3 absorbs rounding in the integer blend.
    assertEquals(30, alpha * grey / 255, 3);
    assertEquals(228, (alpha * grey + (255 - alpha) * 255) / 255, 3);
  }

  @Test
  public void hiddenPictureOfALandscapeAndAPortraitOne() throws Exception {
    PictureHideActivity a = hide(picture("wide2.png", 20, 10, (x, y) -> Color.rgb(200, 200, 200)),
        picture("tall2.png", 10, 20, (x, y) -> Color.rgb(60, 60, 60)));
    // Sizes differ in orientation, and the result takes the first picture's size, 20×10.
    assertEquals(20, a.result.getWidth());
    assertEquals(10, a.result.getHeight());
  }

  @Test
  public void failedPixelSaveClosesTheLoadingDialog() throws Exception {
    PicturePixelActivity a = start(PicturePixelActivity.class);
    app.utils.AppUtils.hideKeyboardAndShowLoading(a);
    // The message the test sends stands for a failed save and carries no picture.
    new PictureResultHandler(a, 0).handleMessage(android.os.Message.obtain(null, 1, null));
    assertTrue(!app.utils.AppUtils.loadingDialog.isShowing());
    // The alert must carry the failure text as well as the dialog closing.
    assertTrue(alert(a).contains(a.getString(R.string.save_failed)));
  }

  @Test
  public void pictureTextIsSavedAndSaysSo() throws Exception {
    PictureTextActivity a = start(PictureTextActivity.class);
    File src = picture("text.png", 60, 60, (x, y) -> RED);
    pick(a, a.findViewById(R.id.button1), src);
    ((android.widget.EditText) a.findViewById(R.id.textInputEditText)).setText("AB");
    a.findViewById(R.id.button2).performClick();
    // The output keeps the source file's name inside the tool's folder.
    File out = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name) + "/图片文字化/text.png");
    waitFor(() -> out.exists() && alert(a).contains(out.getPath()));
    // The alert starts with the done text and, per the wait above, contains the output path.
    assertTrue(alert(a).startsWith(a.getString(R.string.save_done)));
  }

  @Test
  public void mosaicCellsAreUniform() throws Exception {
    PicturePixelActivity a = start(PicturePixelActivity.class);
    a.seekbar1.setProgress(10);
    // The split at x = 15 falls inside the second 10-pixel cell, so that cell holds five red and
    // five blue columns.
    pick(a, a.button1, picture("halves.png", 40, 40, (x, y) -> x < 15 ? RED : Color.BLUE));
    File out = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name) + "/图片像素化/halves.png");
    waitFor(out::exists);
    // The file can exist before the save is announced, so the test also waits for the alert naming
    // it before decoding.
    waitFor(() -> alert(a).contains(out.getPath()));
    Bitmap b = BitmapFactory.decodeFile(out.getPath());
    for (int cx = 0; cx < 40; cx += 10) {
      for (int cy = 0; cy < 40; cy += 10) {
        // Every pixel of each 10×10 cell must match the cell's corner.
        for (int x = cx; x < cx + 10; x++) for (int y = cy; y < cy + 10; y++) assertEquals(b.getPixel(cx, cy), b.getPixel(x, y));
      }
    }
    // The all-red first cell must differ from the mixed second one.
    assertNotEquals(b.getPixel(0, 0), b.getPixel(10, 0));
  }

  @Test
  public void compressedFitsTheBounds() throws Exception {
    PictureCompressActivity a = start(PictureCompressActivity.class);
    // Pixels are opaque and vary. The largest value, 1999 × 7 + 1999 = 15992, fits in the low 16
    // bits, so blue and green vary across the picture.
    pick(a, a.button1, picture("big.png", 2000, 2000, (x, y) -> 0xFF000000 | x * 7 + y));
    a.button2.performClick();
    assertTrue(a.compressed.getPath().startsWith(new File(a.getCacheDir(), "CompressHelper").getPath()));
    BitmapFactory.Options o = new BitmapFactory.Options();
    o.inJustDecodeBounds = true;
    // inJustDecodeBounds reads only the size into outWidth and outHeight, without decoding the
    // pixels.
    BitmapFactory.decodeFile(a.compressed.getPath(), o);
    // The output must be non-empty and fit 720×960, both far below the 2000×2000 input.
    assertTrue(o.outWidth + "x" + o.outHeight, o.outWidth <= 720 && o.outHeight <= 960 && o.outWidth > 0);
    a.button4.performClick();
    assertEquals(1, saved(a, "图片压缩").length);
  }

  @Test
  public void greyLowPolyAndSketch() throws Exception {
    PictureGreyActivity grey = start(PictureGreyActivity.class);
    pick(grey, grey.button1, picture("red2.png", 30, 30, (x, y) -> RED));
    grey.button2.performClick();
    int g = grey.result.getPixel(5, 5);
    // A red input must come out with equal channels, that is grey.
    assertTrue(Color.red(g) == Color.green(g) && Color.green(g) == Color.blue(g));
    grey.button3.performClick();
    assertEquals(1, saved(grey, "图片转黑白").length);

    PictureLowPolyActivity poly = start(PictureLowPolyActivity.class);
    File stripes = picture("stripes.png", 80, 60, (x, y) -> Color.rgb(x * 3, y * 4, 90));
    pick(poly, poly.button1, stripes);
    poly.button2.performClick();
    assertEquals(80, poly.result.getWidth());
    assertEquals(60, poly.result.getHeight());
    // The low-poly result must keep the input's size yet differ from it, with every pixel fully
    // opaque.
    assertTrue(!poly.result.sameAs(poly.bitmap));
    int[] px = new int[80 * 60];
    poly.result.getPixels(px, 0, 80, 0, 0, 80, 60);
    assertTrue(java.util.Arrays.stream(px).allMatch(p -> Color.alpha(p) == 255));

    PictureSketchActivity sketch = start(PictureSketchActivity.class);
    pick(sketch, sketch.button1, picture("white2.png", 30, 30, (x, y) -> Color.WHITE));
    sketch.button2.performClick();
    // A white input must stay white at its centre.
    assertEquals(Color.WHITE, sketch.result.getPixel(15, 15));
  }

  @Test
  public void blurGreysTheBorder() throws Exception {
    PictureBlurActivity a = start(PictureBlurActivity.class);
    pick(a, a.button1, picture("bw.png", 60, 60, (x, y) -> x < 30 ? Color.BLACK : Color.WHITE));
    a.seekbar1.setProgress(10);
    a.button2.performClick();
    // Blurring runs off the main thread, so the test waits until the image holds a BitmapDrawable
    // that is not the activity's original bitmap.
    waitFor(() -> a.img.getDrawable() instanceof BitmapDrawable && shown(a.img) != PictureBlurActivity.getBitmap(a));
    int border = Color.red(shown(a.img).getPixel(30, 30));
    // x = 30 is the first white column. After a radius-10 blur it must be a grey well away from
    // both black and white.
    assertTrue(String.valueOf(border), border > 40 && border < 215);
    a.button3.performClick();
    assertEquals(1, saved(a, "毛玻璃").length);
  }
}
