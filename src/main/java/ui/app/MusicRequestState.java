/*
 * An immutable pair of the adapter and the dialog, both set once in the constructor, so one
 * callback object can carry both.
 */
package ui.app;

import androidx.appcompat.app.AlertDialog;

/**
 * The row adapter and the player dialog of one play request, handed to MusicPlayResponseHandler.
 */
public final class MusicRequestState {
    public final MusicActivity.Recyclerview1Adapter adapter;
    public final AlertDialog dialog;

    public MusicRequestState(MusicActivity.Recyclerview1Adapter adapter, AlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }
}
