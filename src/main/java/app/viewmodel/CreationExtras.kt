package app.viewmodel

public abstract class CreationExtras {

    public interface Key2

    /**
     * Exposed mutably through extras; subclasses write into this map directly.
     */
    private val map = mutableMapOf<Key2, Any?>()

    /**
     * Gets the value associated with the given key in this [CreationExtras]
     * if the key exists, null otherwise.
     *
     * @param[key] [Key2] to identify the required element
     * @return element associated with the given [Key2] if exists, null otherwise
     */
    abstract fun <T : Any> get(key: Key2): T?

    val extras: MutableMap<Key2, Any?>
        get() = map

    /**
     * Only the map is compared, so instances of different subclasses with the same entries are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is CreationExtras) return false
        return map == other.map
    }

    override fun hashCode(): Int {
        return map.hashCode()
    }

    override fun toString(): String {
        return "CreationExtras(extras=$map)"
    }

    /**
     * Default empty [CreationExtras] implementation
     */
    public object Empty : CreationExtras() {

        override fun <T : Any> get(key: Key2): T? {
            return null
        }
    }

    public companion object
}
