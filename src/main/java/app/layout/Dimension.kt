/*
 * Describes a pixel length as either a positive count (Px) or Undefined; Px instances compare and
 * hash by their count.
 */
package app.layout

sealed class Dimension {
    class Px(@JvmField val px: Int): Dimension() {
        init {
            // Zero and negative counts throw IllegalArgumentException, so 0.px fails.
            require(px > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Px) return false

            return px == other.px
        }

        override fun hashCode(): Int {
            return px
        }

        override fun toString(): String {
            return "$px"
        }
    }
    object Undefined: Dimension() {
        override fun toString(): String {
            return "Dimension.Undefined"
        }
    }
}

val Int.px: Dimension.Px get() = Dimension.Px(this)
