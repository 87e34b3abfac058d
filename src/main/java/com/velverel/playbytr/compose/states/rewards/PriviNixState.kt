package com.velverel.playbytr.compose.states.rewards

import rewards.RewardsTab

/**
 * The click callback receives the tab as a String, not a RewardsTab.
 */
internal data class PriviNixState(
    val tabs: List<RewardsTab>,
    val tabSelectedOnClick: (tab: String)  -> Unit,
)
