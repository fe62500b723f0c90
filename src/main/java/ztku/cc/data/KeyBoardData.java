/*
 * Stores KeyBoardItem elements in an ArrayList that filters Object-typed queries by class before
 * use. contains, indexOf, lastIndexOf and remove reject anything that is not a KeyBoardItem, then
 * hand off to KeyBoardItem overloads that call the inherited methods.
 */
package ztku.cc.data;

import java.util.ArrayList;

public final class KeyBoardData extends ArrayList<KeyBoardItem> {

    @Override
    public final boolean contains(Object obj) {
        // null fails instanceof, so contains(null) returns false even when the list holds a null
        // element.
        if (!(obj instanceof KeyBoardItem))
            return false;
        return contains((KeyBoardItem)obj);
    }

    public boolean contains(KeyBoardItem obj) {
        return super.contains(obj);
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof KeyBoardItem))
            return -1;
        return indexOf((KeyBoardItem)obj);
    }

    public int indexOf(KeyBoardItem obj) {
        return super.indexOf(obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof KeyBoardItem))
            return -1;
        return lastIndexOf((KeyBoardItem)obj);
    }

    public int lastIndexOf(KeyBoardItem obj) {
        return super.lastIndexOf(obj);
    }

    @Override
    public final boolean remove(Object obj) {
        if (!(obj instanceof KeyBoardItem))
            return false;
        return remove((KeyBoardItem)obj);
    }

    public boolean remove(KeyBoardItem obj) {
        return super.remove(obj);
    }

    public final KeyBoardItem removeItemAt(int index) {
        return removeAt(index);
    }

    /**
     * The int argument selects ArrayList.remove(int), which removes by position and shifts later
     * elements down one place; removeItemAt leads here.
     */
    public KeyBoardItem removeAt(int index) {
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
