/*
 * Routes a click to one of two static actions on AbbreviatedActivity, chosen by the index fixed at
 * construction: 0 calls convert and any other value calls copy.
 */
package ui.app;

import android.view.View;

public final class AbbreviatedClickListener implements View.OnClickListener {

  public final int index;
  public final AbbreviatedActivity activity;

  @Override
  public final void onClick(View view) {
    switch (index) {
      case 0:
        AbbreviatedActivity.convert(activity, view);
        break;
      default:
        AbbreviatedActivity.copy(activity, view);
        break;
    }
  }

  public AbbreviatedClickListener(AbbreviatedActivity activity, int index) {
    this.index = index;
    this.activity = activity;
  }
}
