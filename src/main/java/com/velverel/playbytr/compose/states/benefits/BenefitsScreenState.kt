/*
 * Holds error, loading and tier items as Compose State for readers to observe, plus a no-argument
 * click callback.
 */
package com.velverel.playbytr.compose.states.benefits

import androidx.compose.runtime.State

data class BenefitsScreenState(
    val error: State<Boolean>,
    val isLoading: State<Boolean>,
    val items: State<List<TierItemState>>,
    val seeAllBenefitsOnClick: () -> Unit
)
