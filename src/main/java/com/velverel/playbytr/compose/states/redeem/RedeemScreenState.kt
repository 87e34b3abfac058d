/*
 * Groups observable error, loading and item-list state with a two-string callback used to launch
 * an action URL.
 */
package com.velverel.playbytr.compose.states.redeem

import androidx.compose.runtime.State

data class RedeemScreenState(
    val error: State<Boolean>,
    val isLoading: State<Boolean>,
    val items: State<List<RedeemItemState>>,
    val launchActionUrl: (String, String) -> Unit
)
