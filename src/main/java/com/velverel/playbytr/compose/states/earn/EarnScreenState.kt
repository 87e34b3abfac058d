package com.velverel.playbytr.compose.states.earn

import compose.ComposeState

/**
 * Five separate fields; copy() can replace one section without touching others.
 */
data class EarnScreenState(
    val error: ComposeState,
    val isLoading: ComposeState,
    val earnSectionState: ComposeState,
    val otherEarnItemState: ComposeState,
    val publicTierList: ComposeState
)
