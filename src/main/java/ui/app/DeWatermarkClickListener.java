/*
 * Routes a click to a static DeWatermarkActivity action by the index set at construction: 0 calls
 * selectImage, 1 removeWatermark, 2 saveImage, 3 shareImage, 4 resetImage, and any other index
 * showHelp.
 */
package ui.app;

import android.view.View;

public final class DeWatermarkClickListener implements View.OnClickListener {

  public final int index;
  public final DeWatermarkActivity activity;

  @Override
  public final void onClick(View view) {
    switch (index) {
      case 0:
        DeWatermarkActivity.selectImage(activity, view);
        break;
      case 1:
        DeWatermarkActivity.removeWatermark(activity, view);
        break;
      case 2:
        DeWatermarkActivity.saveImage(activity, view);
        break;
      case 3:
        DeWatermarkActivity.shareImage(activity, view);
        break;
      case 4:
        DeWatermarkActivity.resetImage(activity, view);
        break;
      default:
        DeWatermarkActivity.showHelp(activity, view);
        break;
    }
  }

  public DeWatermarkClickListener(DeWatermarkActivity activity, int index) {
    this.index = index;
    this.activity = activity;
  }
}
