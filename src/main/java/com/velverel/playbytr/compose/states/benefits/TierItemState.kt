/*
 * Display values for one tier: credits come as an already formatted string, beside two flags and a
 * list of benefit texts.
 */
package com.velverel.playbytr.compose.states.benefits

data class TierItemState(
    val title: String,
    val minCreditsFormatted: String,
    val cardImageUrl: String,
    val cardImageDescription: String,
    val isLocked: Boolean,
    val benefits: List<String>,
    val byInvitation: Boolean
)
