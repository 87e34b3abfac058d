/*
 * Builds a Size from two positive pixel counts and detects UNSPECIFIED by equality.
 */
package app.layout

fun Size(width: Int, height: Int) = Size(width.px, height.px)
fun Size.isUnspecified() = this == Size.UNSPECIFIED
