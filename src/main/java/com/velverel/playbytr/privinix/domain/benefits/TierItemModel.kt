/*
 * Carries one tier's display-ready values, with credits already formatted as text, plus lock and
 * invitation flags.
 */
package com.velverel.playbytr.privinix.domain.benefits

data class TierItemModel(
    val title: String,
    val minCreditsFormatted: String,
    val cardImageUrl: String,
    val cardImageDescription: String,
    val isLocked: Boolean,
    val benefits: List<String>,
    val byInvitation: Boolean
)
