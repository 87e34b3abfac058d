/*
 * Returns the Size it was built with, without suspending; two resolvers are equal when their sizes
 * are equal.
 */
package app.layout

class FixedSizeResolver(private val size: Size) : SizeResolver {
    override suspend fun awaitResult(): Size = size

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FixedSizeResolver && size == other.size
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}
