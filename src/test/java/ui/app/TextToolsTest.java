/*
 * Robolectric tests for the calculator and text tools reached through
 * ToolMenuDispatcher.dispatchCalcTools and dispatchTextTools; every conversion runs inside the
 * activity, so no server is needed. Each test types into a field, clicks a button and reads the
 * result view, mostly through run, and the date test picks its dates through the real
 * DatePickerDialog.
 */
package ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ui.app.UtilityToolsTest.start;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import app.main.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import ui.app.click.ToolMenuDispatcher;

/** The calc and text tools of ToolMenuDispatcher.dispatchCalcTools / dispatchTextTools: local work, no server. */
@RunWith(RobolectricTestRunner.class)
public class TextToolsTest {
  // Types into the field and clicks the button; returns the result text
  static String run(Activity a, EditText field, String text, int button) {
    // Every screen passed here must show its result in a view with id textView.
    field.setText(text);
    a.findViewById(button).performClick();
    return ((TextView) a.findViewById(R.id.textView)).getText().toString();
  }

  @Test
  public void dispatchersOpenRelativeAndMorse() {
    Base64Activity from = start(Base64Activity.class);
    // Base64Activity only serves as the launching context for both dispatchers.
    ToolMenuDispatcher.dispatchCalcTools(from, from.getString(R.string.relative_calc));
    assertEquals(RelativeActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    ToolMenuDispatcher.dispatchTextTools(from, from.getString(R.string.morse_code));
    assertEquals(MorseCodeActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void relativeNamesTheChainAndClears() {
    RelativeActivity a = start(RelativeActivity.class);
    // Each button adds one relation to the chain: mother gives 妈妈, then the mother's elder brother
    // gives 舅舅, with the whole chain in the preview.
    a.findViewById(R.id.mother4).performClick();
    assertEquals("妈妈", RelativeActivity.getResultText(a).getText().toString());
    a.findViewById(R.id.brother3).performClick();
    assertEquals("我的妈妈的哥哥", RelativeActivity.getPreviewText(a).getText().toString());
    assertEquals("舅舅", RelativeActivity.getResultText(a).getText().toString());
    // Clearing resets the preview to 我, empties the result and shows the fourth view again.
    a.findViewById(R.id.clear).performClick();
    assertEquals("我", RelativeActivity.getPreviewText(a).getText().toString());
    assertEquals("", RelativeActivity.getResultText(a).getText().toString());
    assertEquals(View.VISIBLE, RelativeActivity.getFourthView(a).getVisibility());
  }

  @Test
  public void conversionShowsOctalDecimalAndHex() {
    ConversionActivity a = start(ConversionActivity.class);
    // Binary 1011.1 is 11.5: 1011 is 11 and .1 is one half. One half is 4/8 and 8/16, which gives
    // octal 13.4 and hex B.8, and the decimal form prints six places.
    a.textInputEditText.setText("1011.1");
    a.findViewById(R.id.button1).performClick();
    assertEquals("八进制：13.4", a.textView1.getText().toString());
    assertEquals("十进制：11.500000", a.textView2.getText().toString());
    assertEquals("十六进制：B.8", a.textView3.getText().toString());
  }

  // Picks the date in the dialog that the button opens
  static void pickDate(DateCalculatorActivity a, View button, int year, int month0, int day) {
    // month0 is zero-based as in DatePickerDialog; the idle lets the date-set listener run.
    button.performClick();
    DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
    dialog.updateDate(year, month0, day);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void dateCalculatorCountsTheDaysBetween() {
    DateCalculatorActivity a = start(DateCalculatorActivity.class);
    // From the first of January to the first of March in a leap year is 31 + 29 = 60 days.
    pickDate(a, a.startButton, 2024, 0, 1);
    pickDate(a, a.endButton, 2024, 2, 1);
    a.findViewById(R.id.calculate).performClick();
    assertTrue(a.textView.getText().toString(), a.textView.getText().toString().endsWith("相差 60 天"));
  }

  @Test
  public void splitWordShowsTheComponents() {
    SplitWordActivity a = start(SplitWordActivity.class);
    // The character 好 splits into 女 and 子.
    assertTrue(run(a, a.textInputEditText, "好", R.id.button1).contains("女子"));
  }

  @Test
  public void morseEncodesAndDecodes() {
    MorseCodeActivity a = start(MorseCodeActivity.class);
    // button1 encodes and button2 decodes, with letters separated by single spaces.
    assertEquals("... --- ...", run(a, a.textInputEditText, "SOS", R.id.button1));
    assertEquals("SOS", run(a, a.textInputEditText, "... --- ...", R.id.button2));
  }

  @Test
  public void base64EncodesAndDecodesUtf8() {
    Base64Activity a = start(Base64Activity.class);
    // Encoding works on the UTF-8 bytes of the text, and decoding reads the bytes back as UTF-8.
    assertEquals("5L2g5aW9", run(a, a.textInputEditText, "你好", R.id.button1));
    assertEquals("你好", run(a, a.textInputEditText, "5L2g5aW9", R.id.button2));
  }

  @Test
  public void rc4EncryptsTheTestVectorAndBack() {
    RC4Activity a = start(RC4Activity.class);
    // The same key field serves both directions, so encrypting and then decrypting the shown text
    // must return Plaintext.
    a.textInputEditText1.setText("Key");
    assertEquals("u/MW6NlArwrT", run(a, a.textInputEditText, "Plaintext", R.id.button1));
    assertEquals("Plaintext", run(a, a.textInputEditText, "u/MW6NlArwrT", R.id.button2));
  }

  @Test
  public void smallDigitWritesSubscripts() {
    SmallDigitActivity a = start(SmallDigitActivity.class);
    // button2 turns digits into subscript digits, so the 2 in H2O becomes ₂.
    assertEquals("H₂O", run(a, a.textInputEditText, "H2O", R.id.button2));
  }

  @Test
  public void specialTextPutsTheDecorationBetween() {
    SpecialTextActivity a = start(SpecialTextActivity.class);
    a.textInputEditText1.setText("♥");
    // The decoration goes only between characters, never before the first or after the last.
    assertEquals("a♥b♥c", run(a, a.textInputEditText, "abc", R.id.button1));
  }

  @Test
  public void miniEnglishShowsAndSwitchesStyle() {
    MiniEnglishActivity a = start(MiniEnglishActivity.class);
    assertEquals("ᴀʙᴄ", run(a, a.textInputEditText, "abc", R.id.button1));
    // button3 restyles the current text without retyping it, from small capitals to superscript
    // letters.
    a.findViewById(R.id.button3).performClick();
    assertEquals("ᵃᵇᶜ", a.textView.getText().toString());
  }

  @Test
  public void utf8EncodesAndDecodes() {
    Utf8Activity a = start(Utf8Activity.class);
    // 中 is three UTF-8 bytes, each written as %XX in upper-case hex.
    assertEquals("%E4%B8%AD", run(a, a.textInputEditText, "中", R.id.button1));
    assertEquals("中", run(a, a.textInputEditText, "%E4%B8%AD", R.id.button2));
  }
}
