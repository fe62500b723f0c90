/*
 * Keeps TaskInfoDataItem elements in an ArrayList whose Object-typed contains, indexOf,
 * lastIndexOf and remove check the argument's class first. A matching argument goes to a
 * TaskInfoDataItem overload that calls the inherited ArrayList method. Any other argument gets
 * false or -1 at once.
 */
package ztku.cc.data;

import java.util.ArrayList;

public final class TaskInfoData extends ArrayList<TaskInfoDataItem> {

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof TaskInfoDataItem))
            return false;
        return contains((TaskInfoDataItem)obj);
    }

    public boolean contains(TaskInfoDataItem obj) {
        return super.contains(obj);
    }

    @Override
    public final int indexOf(Object obj) {
        // For example, indexOf on a String returns -1 without comparing any element, and so does
        // indexOf(null).
        if (!(obj instanceof TaskInfoDataItem))
            return -1;
        return indexOf((TaskInfoDataItem)obj);
    }

    public int indexOf(TaskInfoDataItem obj) {
        return super.indexOf(obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof TaskInfoDataItem))
            return -1;
        return lastIndexOf((TaskInfoDataItem)obj);
    }

    public int lastIndexOf(TaskInfoDataItem obj) {
        return super.lastIndexOf(obj);
    }

    @Override
    public final boolean remove(Object obj) {
        if (!(obj instanceof TaskInfoDataItem))
            return false;
        return remove((TaskInfoDataItem)obj);
    }

    public boolean remove(TaskInfoDataItem obj) {
        return super.remove(obj);
    }

    public final TaskInfoDataItem removeItemAt(int index) {
        return removeAt(index);
    }

    /**
     * Removes by position through ArrayList.remove(int) and returns the removed element; an index
     * of size or more throws IndexOutOfBoundsException.
     */
    public TaskInfoDataItem removeAt(int index) {
        return remove(index);
    }

    @Override
    public final int size() {
        return getSize();
    }

    public int getSize() {
        return super.size();
    }
}
