package com.velverel.playbytr.compose.states.benefits

import compose.ComposeState

/**
 * Because the lambda is a field, recreating it makes otherwise equal instances unequal.
 */
data class BenefitsScreenState(
    val error: ComposeState,
    val isLoading: ComposeState,
    val items: ComposeState,
    val seeAllBenefitsOnClick: () -> Unit
)
