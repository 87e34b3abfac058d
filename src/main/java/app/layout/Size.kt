/*
 * Pairs a width and height Dimension; UNSPECIFIED leaves both undefined.
 */
package app.layout

data class Size(val width: Dimension, val height: Dimension) {
    companion object {
        @JvmField
        val UNSPECIFIED = Size(Dimension.Undefined, Dimension.Undefined)
    }
}
