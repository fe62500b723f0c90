/*
 * Collects ThemeDataItem elements in an ArrayList whose Object-typed lookups and removal screen
 * the argument's class. Anything that is not a ThemeDataItem, null included, gets false or -1. A
 * ThemeDataItem is passed to a typed overload that calls the ArrayList method of the same name.
 */
package ztku.cc.data;

import java.util.ArrayList;

public final class ThemeData extends ArrayList<ThemeDataItem> {

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof ThemeDataItem))
            return false;
        return contains((ThemeDataItem)obj);
    }

    public boolean contains(ThemeDataItem obj) {
        return super.contains(obj);
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof ThemeDataItem))
            return -1;
        return indexOf((ThemeDataItem)obj);
    }

    public int indexOf(ThemeDataItem obj) {
        return super.indexOf(obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof ThemeDataItem))
            return -1;
        return lastIndexOf((ThemeDataItem)obj);
    }

    public int lastIndexOf(ThemeDataItem obj) {
        return super.lastIndexOf(obj);
    }

    @Override
    public final boolean remove(Object obj) {
        // Rejecting other types here means remove(Object) never changes the list for them and
        // returns false.
        if (!(obj instanceof ThemeDataItem))
            return false;
        return remove((ThemeDataItem)obj);
    }

    public boolean remove(ThemeDataItem obj) {
        return super.remove(obj);
    }

    public final ThemeDataItem removeItemAt(int index) {
        return removeAt(index);
    }

    /**
     * The int overload of remove is chosen, so this deletes the element at index rather than an
     * equal element.
     */
    public ThemeDataItem removeAt(int index) {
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
