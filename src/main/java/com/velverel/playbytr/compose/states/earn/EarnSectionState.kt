/*
 * Groups EarnSectionItemState entries under one header string, and the category list may be empty.
 */
package com.velverel.playbytr.compose.states.earn

data class EarnSectionState(
    val headerText: String,
    val categories: List<EarnSectionItemState>
)
