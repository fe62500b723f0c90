/*
 * Helpers for walking a DocumentFile tree. The static findChild searches one directory's listing
 * by exact name; the held Context is only stored.
 */
package ztku.cc.ui.app.utils;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

/** Document-tree helpers of the QQ voice tool. */
public final class FileUtils {
    public final Context context;

    public FileUtils(Context context) {
        this.context = context;
    }

    /** The child of parent with that name, or null. */
    public static DocumentFile findChild(DocumentFile parent, String name) {
        // A missing parent yields null rather than throwing, so calls can be chained through
        // levels that may not exist.
        if (parent == null) return null;
        for (DocumentFile child : parent.listFiles()) {
            // Returns the first match in listing order. name must be non-null because equals is
            // called on it, while a child with a null name simply fails the test.
            if (name.equals(child.getName())) return child;
        }
        return null;
    }
}
