/*
 * Pairs a Compose State holding the current loading message with two callbacks that the loading
 * screen invokes.
 */
package com.velverel.playbytr.compose.states.ekey

import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData

/**
 * Both callbacks accept null flow data, and only the fetch callback also receives a NavController.
 */
data class EKeyCanIssueDigitalKeyLoadingScreenState(
    val provisioningLoadingState: State<ProvisioningLoadingState>,
    val fetchCanIssueDigitalKey: (staticFlowData: EKeySetupFlowStaticData?, navController: NavController?) -> Unit,
    val onLaunchAnalytics: (staticFlowData: EKeySetupFlowStaticData?) -> Unit,
)
