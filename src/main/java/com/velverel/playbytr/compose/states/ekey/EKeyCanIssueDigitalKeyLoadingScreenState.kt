package com.velverel.playbytr.compose.states.ekey

import O.x1_2
import Q1.O_2
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData

/**
 * The fetch and analytics callbacks receive the flow data and navController on each call instead
 * of storing them here.
 */
data class EKeyCanIssueDigitalKeyLoadingScreenState(
    val provisioningLoadingState: x1_2,
    val fetchCanIssueDigitalKey: (staticFlowData: EKeySetupFlowStaticData, navController: O_2) -> Unit,
    val onLaunchAnalytics: (staticFlowData: EKeySetupFlowStaticData) -> Unit,
)
