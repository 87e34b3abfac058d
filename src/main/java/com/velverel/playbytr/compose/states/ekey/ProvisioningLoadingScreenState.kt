package com.velverel.playbytr.compose.states.ekey

import O.x1_2
import Q1.O_2
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData

/**
 * Same shape as EKeyCanIssueDigitalKeyLoadingScreenState; only the fetch callback differs.
 */
data class ProvisioningLoadingScreenState(
    val provisioningLoadingState: x1_2,
    val fetchCytemexTokens: (staticFlowData: EKeySetupFlowStaticData, navController: O_2) -> Unit,
    val onLaunchAnalytics: (staticFlowData: EKeySetupFlowStaticData) -> Unit,
)
