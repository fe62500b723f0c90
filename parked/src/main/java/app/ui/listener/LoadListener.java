package app.ui.listener;

import refresh.ItemClickListener;

public interface LoadListener {

    /**
     * Single load callback, handed the item click listener.
     */
    void onLoad(ItemClickListener itemClickListener);

}
