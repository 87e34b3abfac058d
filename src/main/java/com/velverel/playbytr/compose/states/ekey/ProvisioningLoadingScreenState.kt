/*
 * Has the same shape as the can-issue loading state, with a loading State plus a token fetch
 * callback and an analytics callback.
 */
package com.velverel.playbytr.compose.states.ekey

import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData

data class ProvisioningLoadingScreenState(
    val provisioningLoadingState: State<ProvisioningLoadingState>,
    val fetchCytemexTokens: (staticFlowData: EKeySetupFlowStaticData?, navController: NavController?) -> Unit,
    val onLaunchAnalytics: (staticFlowData: EKeySetupFlowStaticData?) -> Unit,
)
