package ztku.cc.ui.app.utils;

/** Marker of the seek-bar callbacks (PictureBlurCallback); it declares nothing. */
public interface Tagged {
}
