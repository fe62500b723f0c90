/*
 * Holds a KeyBoardActivity as the ItemClickListener that KeyBoardEmitter sets on its adapter, and
 * declares no methods of its own.
 */
package app.ui.activity;

import ztku.cc.adapter.ItemClickListener;

public final class KeyBoardItemClickListener implements ItemClickListener {
    public final KeyBoardActivity activity;

    public KeyBoardItemClickListener(KeyBoardActivity keyBoardActivity) {
        this.activity = keyBoardActivity;
    }
}
