/*
 * Single-method callback that receives an item-click listener and two PayContinuation values.
 */
package app.ui.listener;

import refresh.ItemClickListener;
import refreshstate.PayContinuation;

public interface ActionListener {

    void onAction(ItemClickListener itemClickListener, PayContinuation merchantPayPresenter, PayContinuation dPayPresenter);

}
