/*
 * Label text paired with a flag saying whether that text should be displayed.
 */
package com.velverel.playbytr.account.model

data class LabelData(
    val text: String,
    val displayText: Boolean
)
