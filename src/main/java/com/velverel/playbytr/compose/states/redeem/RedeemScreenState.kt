package com.velverel.playbytr.compose.states.redeem

import O.x1_2

/**
 * Data class equality includes the launchActionUrl lambda, which compares by identity.
 */
data class RedeemScreenState(
    val error: x1_2,
    val isLoading: x1_2,
    val items: x1_2,
    val launchActionUrl: (String, String) -> Unit
)
