/*
 * A flat earn entry with an image URL and two text strings, but no credit fields.
 */
package com.velverel.playbytr.compose.states.earn

data class OtherEarnItemState(
    val imageUrl: String,
    val itemText: String,
    val message: String
)
