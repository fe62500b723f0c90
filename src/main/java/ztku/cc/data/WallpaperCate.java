/*
 * Holds WallpaperCateItem elements in an ArrayList whose Object-typed contains, indexOf,
 * lastIndexOf and remove first test the argument's class. Any other class, or null, gets false or
 * -1 right away. A WallpaperCateItem is passed to a typed overload that calls the ArrayList
 * method.
 */
package ztku.cc.data;

import java.util.ArrayList;

public final class WallpaperCate extends ArrayList<WallpaperCateItem> {

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof WallpaperCateItem))
            return false;
        return contains((WallpaperCateItem)obj);
    }

    public boolean contains(WallpaperCateItem obj) {
        return super.contains(obj);
    }

    @Override
    public final int indexOf(Object obj) {
        // For example, indexOf(Integer.valueOf(0)) returns -1 at this check instead of comparing
        // elements.
        if (!(obj instanceof WallpaperCateItem))
            return -1;
        return indexOf((WallpaperCateItem)obj);
    }

    public int indexOf(WallpaperCateItem obj) {
        return super.indexOf(obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof WallpaperCateItem))
            return -1;
        return lastIndexOf((WallpaperCateItem)obj);
    }

    public int lastIndexOf(WallpaperCateItem obj) {
        return super.lastIndexOf(obj);
    }

    @Override
    public final boolean remove(Object obj) {
        if (!(obj instanceof WallpaperCateItem))
            return false;
        return remove((WallpaperCateItem)obj);
    }

    public boolean remove(WallpaperCateItem obj) {
        return super.remove(obj);
    }

    public final WallpaperCateItem removeItemAt(int index) {
        return removeAt(index);
    }

    /**
     * The int argument picks ArrayList.remove(int), so the element at index is removed and
     * returned, and an index outside 0 to size-1 throws IndexOutOfBoundsException.
     */
    public WallpaperCateItem removeAt(int index) {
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
