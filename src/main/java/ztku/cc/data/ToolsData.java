/*
 * Holds ToolsItemData elements in an ArrayList that checks the class of Object arguments to
 * contains, indexOf, lastIndexOf and remove. Arguments of another class, or null, return false or
 * -1 without a scan. Matching ones are forwarded to ToolsItemData overloads that call the
 * inherited versions.
 */
package ztku.cc.data;

import java.util.ArrayList;

public final class ToolsData extends ArrayList<ToolsItemData> {

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof ToolsItemData))
            return false;
        return contains((ToolsItemData)obj);
    }

    public boolean contains(ToolsItemData obj) {
        return super.contains(obj);
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof ToolsItemData))
            return -1;
        return indexOf((ToolsItemData)obj);
    }

    public int indexOf(ToolsItemData obj) {
        return super.indexOf(obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        // lastIndexOf follows the same rule, so lastIndexOf(null) is -1 even if null elements are
        // stored.
        if (!(obj instanceof ToolsItemData))
            return -1;
        return lastIndexOf((ToolsItemData)obj);
    }

    public int lastIndexOf(ToolsItemData obj) {
        return super.lastIndexOf(obj);
    }

    @Override
    public final boolean remove(Object obj) {
        if (!(obj instanceof ToolsItemData))
            return false;
        return remove((ToolsItemData)obj);
    }

    public boolean remove(ToolsItemData obj) {
        return super.remove(obj);
    }

    public final ToolsItemData removeItemAt(int index) {
        return removeAt(index);
    }

    /**
     * remove(index) resolves to ArrayList.remove(int), deleting by position; removeItemAt calls
     * this and shares its bounds check.
     */
    public ToolsItemData removeAt(int index) {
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
