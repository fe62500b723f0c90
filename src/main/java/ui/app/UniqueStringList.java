/*
 * Fixed-capacity string list that skips duplicates on add and, on update, drops a slot rather than
 * repeat a value; new and cleared lists hold two empty strings, and the copy constructor gives a
 * separate array for snapshots.
 */
package ui.app;

public final class UniqueStringList
{
    public String[] items = null;

    public int size = 0;
    public int capacity = 0;

    // 构造函数
    public UniqueStringList(int capacity) {
        this.capacity = capacity;
        this.items = new String[capacity];

        for(int i = 0; i < capacity; i++)
            this.items[i] = "";

        // The first add sees size 0 and the second compares nothing, so slots 0 and 1 are both ""
        // and size is 2.
        this.add("");
        this.add("");
    }

    // 加入字符串, 忽略重复元素
    public final void add(String item) {
        boolean existsID = false;

        // Slot 0 is never compared; adding past capacity throws ArrayIndexOutOfBoundsException
        // because the array never grows.
        for(int i = 1; i < this.size; i++)
        {
            if (this.items[i].equals(item))
            {
                existsID = true;
                break;
            }
        }
        if (!existsID)
            this.items[this.size++] = item;
    }

    // 更新字符串, 包含删除操作
    public final void update(int index, String item) {
        boolean existsID = false;

        // Only later slots are checked: with ["a","b","c"], update(0, "c") removes slot 0 and
        // leaves ["b","c"], while update(0, "x") gives ["x","b","c"].
        for(int i = index + 1; i < this.size; i++)
        {
            if (this.items[i].equals(item))
            {
                existsID = true;
                break;
            }
        }
        if (existsID)
        {
            for(int i = index; i < this.size - 1; i++)
            {
                this.items[i] = this.items[i + 1];
            }
            this.items[this.size - 1] = "";
            this.size--;
        }
        else
        {
            this.items[index] = item;
        }
    }

    // 复制
    public UniqueStringList(UniqueStringList obj) {
        // Slots past size stay null here, though get still returns "" for them.
        this.items = new String[obj.capacity];

        for(int i = 0; i < obj.size; i++)
        {
            this.items[i] = obj.get(i);
        }
        this.size = obj.size;
        this.capacity = obj.capacity;
    }

    // 取出字符串
    public final String get(int index) {
        return index < this.size ? this.items[index] : "";
    }

    // 重新开始
    public final void clear() {
        for(int i = 0; i < this.size; i++)
            this.items[i] = null;

        this.size = 0;
        this.add("");
        this.add("");
    }

    // 给每个字符串追加一项, 以逗号分隔
    public final void appendToEach(String obj) {
        for(int i = 0; i < this.size; i++)
        {
            // Empty entries take the value alone: ["", "a"] with "ob" becomes ["ob", "a,ob"].
            if (this.items[i].length() == 0)
                this.items[i] = obj;
            else
                this.items[i] = this.items[i] + "," + obj;
        }
    }
}
