/*
 * Resolves a square Size whose sides both equal the display's larger pixel dimension. Two
 * resolvers are equal when they hold equal Contexts.
 */
package app.layout

import android.content.Context
import kotlin.math.max

class DisplaySizeResolver(private val context: Context) : SizeResolver {
    override suspend fun awaitResult(): Size {
        val displayMetrics = context.resources.displayMetrics
        // For a 1080 by 2400 display, both sides become 2400 px.
        val size = max(displayMetrics.widthPixels, displayMetrics.heightPixels).px
        return Size(size, size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DisplaySizeResolver && context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
