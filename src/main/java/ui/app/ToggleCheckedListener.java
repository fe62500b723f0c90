/*
 * Lets one listener class serve the toggle groups of five screens. The type given at construction
 * picks whose static handler receives the group, the checked id and the checked flag. Values 0 to
 * 3 go to FontSizeActivity, LedActivity, PictureWaterActivity and QRCodeActivity, and any other
 * value goes to VideoWallpaperActivity.
 */
package ui.app;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButtonToggleGroup;


public final class ToggleCheckedListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
   public final int type;
   public final AppCompatActivity activity;

   /**
    * The activity must be an instance of the class matching type, because the handler call casts
    * it and throws otherwise.
    */
   public ToggleCheckedListener(AppCompatActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   // type selects which activity handles the toggle change
   @Override
   public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
      switch (type) {
         case 0:
            FontSizeActivity.handleButtonChecked((FontSizeActivity) activity, group, checkedId, isChecked);
            break;
         case 1:
            LedActivity.handleButtonChecked((LedActivity) activity, group, checkedId, isChecked);
            break;
         case 2:
            PictureWaterActivity.handleButtonChecked((PictureWaterActivity) activity, group, checkedId, isChecked);
            break;
         case 3:
            QRCodeActivity.handleButtonChecked((QRCodeActivity) activity, group, checkedId, isChecked);
            break;
         default:
            VideoWallpaperActivity.handleButtonChecked((VideoWallpaperActivity) activity, group, checkedId, isChecked);
      }
   }
}
