/*
 * Holds the rewards tabs and a callback that receives the selected tab's string.
 */
package com.velverel.playbytr.compose.states.rewards

import app.rewards.RewardsTab

data class PriviNixState(
    val tabs: List<RewardsTab>,
    val tabSelectedOnClick: (tab: String)  -> Unit,
)
