/*
 * Every field is Compose State: sections nest lists of items, other items stay flat, and the
 * public tier list is one string.
 */
package com.velverel.playbytr.compose.states.earn

import androidx.compose.runtime.State

data class EarnScreenState(
    val error: State<Boolean>,
    val isLoading: State<Boolean>,
    val earnSectionState: State<List<EarnSectionState>>,
    val otherEarnItemState: State<List<OtherEarnItemState>>,
    val publicTierList: State<String>
)
