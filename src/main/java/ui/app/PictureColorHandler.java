/*
 * Binds a PictureColorActivity to an ImageTaskBase subclass; it only stores the activity and
 * overrides nothing.
 */
package ui.app;

import ztku.cc.ui.app.utils.ImageTaskBase;

public final class PictureColorHandler extends ImageTaskBase {
    public final PictureColorActivity activity;

    public PictureColorHandler(PictureColorActivity activity) {
        this.activity = activity;
    }
}
