package util.list

import java.io.Serializable
import java.util.ArrayList
import java.util.RandomAccess

/**
 * Read-only list backed by its own copy of the given elements.
 */
class SnapshotList(list: List<Any?>) : AbstractList<Any?>(), RandomAccess, Serializable {
    /**
     * Copying here means later changes to the source list are not seen.
     */
    private val items = ArrayList(list)
    override fun get(index: Int): Any? = items[index]
    override val size: Int
        get() = items.size
    /**
     * Returns a new array, so callers cannot change items through it.
     */
    public override fun toArray(): Array<Any?> = items.toTypedArray()
}
