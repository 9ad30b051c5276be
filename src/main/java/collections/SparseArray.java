/*
 * Maps int keys to objects through two parallel arrays, with keys held in ascending order in slots
 * 0 to size-1 so lookups can use ContainerHelpers.binarySearch. put inserts in sorted position by
 * shifting the tail right, and append takes a fast path when the key is larger than the last one.
 * A slot whose value is TOMBSTONE counts as absent, and the garbage flag tells index-based reads,
 * size() and growth to run compact() first. Compaction is lazy, so indices seen through keyAt and
 * valueAt are only meaningful after one of those calls.
 */
package collections;

public class SparseArray implements Cloneable
{
    // Marks a removed slot until compact() drops it.
    private static final Object TOMBSTONE = new Object();
    /**
     * Count of used slots, including any holding TOMBSTONE until compact() runs.
     */
    private int size;
    /**
     * When true, keyAt, valueAt, indexOfValue and size() compact before reading, and append and
     * put compact before growing a full array.
     */
    private boolean garbage = false;
    /**
     * Sorted ascending over [0, size); slots from size up to keys.length are spare capacity.
     */
    private int[] keys;
    private Object[] values;

    public SparseArray()
    {
        this(10);
    }

    public SparseArray(int initialCapacity)
    {
        // A zero request uses the shared empty arrays from ContainerHelpers, so the first insert
        // has to grow them.
        if (initialCapacity == 0)
        {
            keys = ContainerHelpers.EMPTY_INTS;
            values = ContainerHelpers.EMPTY_OBJECTS;
        }
        else
        {
            int capacity = ContainerHelpers.idealIntArraySize(initialCapacity);
            keys = new int[capacity];
            values = new Object[capacity];
        }
    }

    /**
     * Stable two-index pass: i visits every used slot and j is the next write position, so live
     * entries slide down in their original order. Example: values [A, TOMBSTONE, B] with size 3
     * become [A, B, null] with size 2.
     */
    private void compact()
    {
        int count = size;
        int[] keys = this.keys;
        Object[] values = this.values;
        int i = 0;
        int j;
        for (j = 0; i < count; i++)
        {
            Object value = values[i];
            if (value != TOMBSTONE)
            {
                if (i != j)
                {
                    keys[j] = keys[i];
                    values[j] = value;
                    // Drops the stale reference in the vacated slot; the key left there lies past
                    // size and is ignored.
                    values[i] = null;
                }
                j++;
            }
        }
        garbage = false;
        size = j;
    }

    public void append(int key, Object value)
    {
        int i = this.size;
        // Keys that do not go at the end need a sorted insert.
        if ((i != 0) && (key <= this.keys[(i - 1)]))
        {
            put(key, value);
            return;
        }
        // Compacting only when the array is full lets the freed slots be reused before a larger
        // array is allocated.
        if ((this.garbage) && (i >= this.keys.length)) {
            compact();
        }
        int k = this.size;
        if (k >= this.keys.length)
        {
            // The arrays grow to idealIntArraySize(size + 1), and both old arrays are copied
            // whole.
            int m = ContainerHelpers.idealIntArraySize(k + 1);
            int[] newKeys = new int[m];
            Object[] newValues = new Object[m];
            System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
            System.arraycopy(this.values, 0, newValues, 0, this.values.length);
            this.keys = newKeys;
            this.values = newValues;
        }
        // The key is larger than every stored key here, so writing at the end keeps the order.
        this.keys[k] = key;
        this.values[k] = value;
        this.size = (k + 1);
    }

    public void clear()
    {
        // Only slots [0, size) are nulled so their objects can be collected; keys and capacity are
        // kept.
        int i = this.size;
        Object[] values = this.values;
        for (int j = 0; ; j++)
        {
            if (j >= i)
            {
                this.size = 0;
                this.garbage = false;
                return;
            }
            values[j] = null;
        }
    }

    @Override
    public SparseArray clone()
    {
        try
        {
            // super.clone copies the fields shallowly, so both arrays are cloned to keep the
            // copy's slots apart; the value objects themselves stay shared.
            SparseArray copy = (SparseArray) super.clone();
            copy.keys = ((int[])this.keys.clone());
            copy.values = ((Object[])this.values.clone());
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            // The class implements Cloneable, so this branch is not expected to run.
            throw new AssertionError(e);
        }
    }

    public Object get(int key)
    {
        return getOrDefault(key, null);
    }

    public Object getOrDefault(int key, Object valueIfKeyNotFound)
    {
        // No compaction is needed because tombstoned slots keep their keys, so the order
        // binarySearch relies on still holds.
        int index = ContainerHelpers.binarySearch(this.keys, this.size, key);
        if ((index >= 0) && (this.values[index] != TOMBSTONE)) {
            return this.values[index];
        }
        return valueIfKeyNotFound;
    }

    /**
     * Matches by identity (==), not equals, and returns the first matching index after compaction,
     * or -1.
     */
    public int indexOfValue(Object value)
    {
        if (this.garbage) {
            compact();
        }
        for (int i = 0; ; i++)
        {
            if (i >= this.size) {
                return -1;
            }
            if (this.values[i] == value) {
                return i;
            }
        }
    }

    /**
     * Expects an index in [0, size()); entries come back in ascending key order.
     */
    public int keyAt(int index)
    {
        if (this.garbage) {
            compact();
        }
        return this.keys[index];
    }

    public void put(int key, Object value)
    {
        // A non-negative result is an existing key, and its value is overwritten in place.
        int i = ContainerHelpers.binarySearch(this.keys, this.size, key);
        if (i >= 0)
        {
            this.values[i] = value;
            return;
        }
        // A negative search result holds the insertion point as its bitwise complement, and XOR
        // with all ones recovers it. Example: for keys [2, 5, 9] and key 7 the search gives -3, so
        // j = 2.
        int j = i ^ 0xFFFFFFFF;
        // Reuse a removed slot at the insertion point.
        if ((j < this.size) && (this.values[j] == TOMBSTONE))
        {
            this.keys[j] = key;
            this.values[j] = value;
            return;
        }
        if ((this.garbage) && (this.size >= this.keys.length))
        {
            compact();
            // Compaction moves entries, so the insertion point is searched again.
            j = 0xFFFFFFFF ^ ContainerHelpers.binarySearch(this.keys, this.size, key);
        }
        if (this.size >= this.keys.length)
        {
            int k = ContainerHelpers.idealIntArraySize(1 + this.size);
            int[] newKeys = new int[k];
            Object[] newValues = new Object[k];
            System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
            System.arraycopy(this.values, 0, newValues, 0, this.values.length);
            this.keys = newKeys;
            this.values = newValues;
        }
        // Moves [j, size) up one slot to open slot j; inserting at the end skips this. Example:
        // [2, 5, 9] becomes [2, 5, 7, 9].
        if (this.size - j != 0)
        {
            System.arraycopy(this.keys, j, this.keys, j + 1, this.size - j);
            System.arraycopy(this.values, j, this.values, j + 1, this.size - j);
        }
        this.keys[j] = key;
        this.values[j] = value;
        this.size += 1;
    }

    public int size()
    {
        // Compacting first makes the count leave out tombstoned slots.
        if (this.garbage) {
            compact();
        }
        return this.size;
    }

    public Object valueAt(int index)
    {
        if (this.garbage) {
            compact();
        }
        return this.values[index];
    }

    @Override
    public String toString()
    {
        // Calling size() forces compaction, so the field size read in the loop counts only live
        // entries.
        if (size() <= 0) {
            return "{}";
        }
        // Starts with an estimate of 28 characters per entry.
        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i = 0; ; i++)
        {
            if (i >= size) {
                return buffer.append('}').toString();
            }
            if (i > 0) {
                buffer.append(", ");
            }
            int key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            Object value = valueAt(i);
            // Printing a self-reference as text avoids endless recursion through toString.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
    }
}
