/*
 * One earn entry in which both credit amounts are held as formatted strings, not numbers.
 */
package com.velverel.playbytr.compose.states.earn

data class EarnSectionItemState(
    val itemText: String,
    val message: String,
    val tierCredits: String,
    val rewardCredits: String,
    val imageUrl: String
)
