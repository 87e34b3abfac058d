/*
 * Bundles a launch Bundle, an NFC loading-error flag and two click callbacks, one taking
 * setup-flow data and one a NavController.
 */
package com.velverel.playbytr.compose.models

import androidx.navigation.NavController
import android.os.Bundle
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData

data class SetupStatusNfcSection(
    val launchOptions: Bundle,
    val hasNFCComponentLoadingError: Boolean,
    val reloadOnClick: (EKeySetupFlowStaticData) -> Unit,
    val tutorialOnClick: (NavController) -> Unit
)
