/*
 * A missing name compares as the empty string, so unnamed documents sort first in ascending order
 * and last in mode 11.
 */
package comparator;

import androidx.documentfile.provider.DocumentFile;

import java.util.Comparator;

/** Orders documents by name: mode 11 descending (the newest voice file first), any other ascending. */
public final class FileNameComparator implements Comparator<DocumentFile> {
    public final int mode;

    public FileNameComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(DocumentFile a, DocumentFile b) {
        String x = a.getName() == null ? "" : a.getName();
        String y = b.getName() == null ? "" : b.getName();
        // Swapping the operands reverses the order without negating the result.
        return mode == 11 ? y.compareTo(x) : x.compareTo(y);
    }
}
