/*
 * Dispatches a click to one of four static NeteaseSongActivity handlers chosen by the constructor
 * index: 0 plays, 1 shows detail, 2 opens comments, and any other value marks a favorite.
 */
package ui.app;

import android.view.View;

public final class NeteaseSongClickListener implements View.OnClickListener {
    public final int index;
    public final NeteaseSongActivity activity;

    public NeteaseSongClickListener(NeteaseSongActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                NeteaseSongActivity.onPlayClick(activity, v);
                break;
            case 1:
                NeteaseSongActivity.onDetailClick(activity, v);
                break;
            case 2:
                NeteaseSongActivity.onCommentClick(activity, v);
                break;
            // Unmatched indexes, negative ones included, act as favorite.
            default:
                NeteaseSongActivity.onFavoriteClick(activity, v);
                break;
        }
    }
}
