/*
 * Holds IosDataItem elements in an ArrayList whose Object-typed lookups and removal first check
 * the argument's class, then forward to typed overloads that call the ArrayList versions. A
 * wrong-typed argument, or null, makes contains and remove return false and the index lookups
 * return -1 without scanning the list.
 */
package ztku.cc.data;

import java.util.ArrayList;

public final class IosData extends ArrayList<IosDataItem> {

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof IosDataItem))
            return false;
        return contains((IosDataItem)obj);
    }

    public boolean contains(IosDataItem obj) {
        return super.contains(obj);
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof IosDataItem))
            return -1;
        return indexOf((IosDataItem)obj);
    }

    public int indexOf(IosDataItem obj) {
        return super.indexOf(obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof IosDataItem))
            return -1;
        return lastIndexOf((IosDataItem)obj);
    }

    public int lastIndexOf(IosDataItem obj) {
        return super.lastIndexOf(obj);
    }

    @Override
    public final boolean remove(Object obj) {
        if (!(obj instanceof IosDataItem))
            return false;
        return remove((IosDataItem)obj);
    }

    public boolean remove(IosDataItem obj) {
        return super.remove(obj);
    }

    public final IosDataItem removeItemAt(int index) {
        return removeAt(index);
    }

    /**
     * remove(index) binds to ArrayList.remove(int), so this deletes by position and throws
     * IndexOutOfBoundsException outside 0 to size-1. removeItemAt only calls this.
     */
    public IosDataItem removeAt(int index) {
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
