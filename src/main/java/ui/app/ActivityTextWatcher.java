/*
 * Shared TextWatcher for many input screens, where the index chosen at construction names the
 * class the stored AppCompatActivity is cast to. Before every edit it turns off that screen's
 * input error; after the text changes it reacts for only three screens: two that hide result views
 * once the field is empty, and the watermark screen, which redraws its preview on each change. The
 * index must match the activity's real class, or the cast throws ClassCastException.
 */
package ui.app;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.label.TextLabel;
import app.watermark.TextWatermark;
import app.utils.Helpers;

import java.util.ArrayList;

import app.main.R;

public final class ActivityTextWatcher implements TextWatcher {

  public final int index;
  public final AppCompatActivity activity;

  @Override
  public final void afterTextChanged(Editable editable) {
    // No-op
  }

  /**
   * Android calls beforeTextChanged before onTextChanged for the same edit, so on the watermark
   * screen the error is cleared first and set again below if the field ends up empty.
   */
  @Override
  public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    // Indexes 0 to 28 each map to one activity; every other value, negative ones included, falls
    // to VideoSearchActivity.
    switch (index) {
      case 0:
        ((AbbreviatedActivity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 1:
        ((Base64Activity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 2:
        ((BiliBiliActivity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 3:
        ((DeWatermark1Activity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 4:
        ((DeWatermarkActivity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 5:
        ((DictionaryActivity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 6:
        ((EmoticonActivity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 7:
        ((GifmakerPictureActivity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 8:
        ((IconSearchActivity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 9:
        ((IdiomActivity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 10:
        ((IpSiteActivity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 11:
        ((KSongActivity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 12:
        ((LanzouActivity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 13:
        ((LedActivity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 14:
        ((LoveTalkActivity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 15:
        ((MiniEnglishActivity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 16:
        ((MorseCodeActivity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 17:
        ((MusicActivity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 18:
        ((NeteaseSongActivity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 19:
        ((PhoneAttributionActivity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 20:
        ((PictureTextActivity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 21:
        ((PictureWaterActivity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 22:
        ((QRCodeActivity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 23:
        ((RubbishActivity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 24:
        ((ShortUrlActivity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 25:
        ((SmallDigitActivity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 26:
        ((SplitWordActivity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 27:
        ((TransactionActivity) activity).textInputLayout.setErrorEnabled(false);
        break;
      case 28:
        ((Utf8Activity) activity).textInputLayout.setErrorEnabled(false);
        break;
      default:
        ((VideoSearchActivity) activity).textInputLayout.setErrorEnabled(false);
        break;
    }
  }

  @Override
  public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    // Indexes other than 2, 21 and 23 match no case, so for them this method does nothing.
    switch (index) {
      case 2:
        {
          var biliBili = (BiliBiliActivity) activity;
          // Only an emptied field triggers a change: the card and button3 are hidden behind a
          // transition, and nothing here shows them again when text returns.
          if (TextUtils.isEmpty(biliBili.textInputEditText.getText())) {
            Helpers.beginDelayedTransition(biliBili.root);
            biliBili.card.setVisibility(View.GONE);
            biliBili.button3.setVisibility(View.GONE);
          }
          break;
        }
      case 21:
        {
          var pictureWater = (PictureWaterActivity) activity;
          // With no watermark text the error is shown and the preview is reset to the bitmap from
          // getBitmap, without a watermark.
          if (Helpers.isEmpty(pictureWater.textInputEditText)) {
            pictureWater.textInputLayout.setError(pictureWater.getString(R.string.watermark_empty));
            pictureWater.textInputLayout.setErrorEnabled(true);
            pictureWater.img.setImageBitmap(PictureWaterActivity.getBitmap(pictureWater));
          } else {
            String input;
            // The toggle picks how many newlines follow the text: none for btnLeft, one for
            // btnCenter, two for btnRight; if no listed button is checked, applyText is skipped
            // but the label is still built.
            if (pictureWater.toggle.getCheckedButtonId() == R.id.btnLeft) {
              input = pictureWater.textInputEditText.getText().toString();
              PictureWaterActivity.applyText(pictureWater, input);
            } else if (pictureWater.toggle.getCheckedButtonId() == R.id.btnCenter) {
              input = pictureWater.textInputEditText.getText().toString() + "\n";
              PictureWaterActivity.applyText(pictureWater, input);
            } else if (pictureWater.toggle.getCheckedButtonId() == R.id.btnRight) {
              input = pictureWater.textInputEditText.getText().toString() + "\n\n";
              PictureWaterActivity.applyText(pictureWater, input);
            }

            // A new label is built on every change from the current font and sliders: seekbar3
            // gives the text size, seekbar2 the alpha and seekbar1 the spacing.
            var label = new TextLabel(PictureWaterActivity.getContext(pictureWater));
            label.font = PictureWaterActivity.getFont(pictureWater);
            label.textSize = pictureWater.seekbar3.getProgress();
            label.alpha = pictureWater.seekbar2.getProgress();
            label.spacing = pictureWater.seekbar1.getProgress();
            PictureWaterActivity.setLabel(pictureWater, label);
            // The watermark is built from getBitmap's image and the label read back through
            // getLabel, with two new empty lists, and is then applied to img.
            var bitmapInput = PictureWaterActivity.getBitmap(pictureWater);
            var selectedImages = new ArrayList<TextLabel>();
            var bitmaps = new ArrayList<Bitmap>();
            var watermarkText = PictureWaterActivity.getLabel(pictureWater);
            var watermark = new TextWatermark(
                pictureWater, bitmapInput, bitmaps, watermarkText, selectedImages, true);
            watermark.applyTo(pictureWater.img);
          }
          break;
        }
      case 23:
        {
          var rubbish = (RubbishActivity) activity;
          // Same rule as index 2: an emptied field hides cardview1 behind a transition.
          if (TextUtils.isEmpty(rubbish.textInputEditText.getText())) {
            Helpers.beginDelayedTransition(rubbish.root);
            rubbish.cardview1.setVisibility(View.GONE);
          }
          break;
        }
    }
  }

  public ActivityTextWatcher(AppCompatActivity activity, int index) {
    this.index = index;
    this.activity = activity;
  }
}
