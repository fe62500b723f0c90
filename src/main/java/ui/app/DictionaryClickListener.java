/*
 * Routes a click to DictionaryActivity by the index fixed at construction: 0 calls search and any
 * other value calls clear, each given the activity and clicked view.
 */
package ui.app;

import android.view.View;

public final class DictionaryClickListener implements View.OnClickListener {

  public final int index;
  public final DictionaryActivity activity;

  @Override
  public final void onClick(View view) {
    switch (index) {
      case 0:
        DictionaryActivity.search(activity, view);
        break;
      default:
        DictionaryActivity.clear(activity, view);
        break;
    }
  }

  public DictionaryClickListener(DictionaryActivity activity, int index) {
    this.index = index;
    this.activity = activity;
  }
}
