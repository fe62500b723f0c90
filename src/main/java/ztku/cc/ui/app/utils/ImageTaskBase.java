package ztku.cc.ui.app.utils;

/** Base of the picture tools' image tasks (PictureColorHandler); it holds nothing of its own. */
public abstract class ImageTaskBase {
}
