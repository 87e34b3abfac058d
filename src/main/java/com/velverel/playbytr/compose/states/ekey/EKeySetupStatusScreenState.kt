/*
 * Gathers what a setup status screen reads and calls. Compose State values cover the icon, step
 * title, checklist, button, terms visibility, NFC section and warnings, and plain callbacks handle
 * clicks and screen-state generation. A composable that reads these State fields is recomposed
 * when their values change, while the callbacks are only invoked.
 */
package com.velverel.playbytr.compose.states.ekey

import app.checkin.step.CheckInIconResource
import app.checkin.step.CheckInStep
import app.checkin.step.CheckInTextResource
import com.velverel.playbytr.compose.models.SetupStatusNfcSection
import androidx.compose.runtime.State
import androidx.navigation.NavController
import android.app.Activity
import android.content.Context
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData

/**
 * primaryButtonType and alternativeWarningMessageState are typed Any?, so consumers must check
 * whatever runtime type they hold before use.
 */
data class EKeySetupStatusScreenState(
    val mainIconType: State<CheckInIconResource?>,
    val stepsSectionTitle: State<CheckInTextResource?>,
    val steps: State<List<EKeySetupStepState>>,
    val primaryButtonType: State<Any?>,
    val primaryButtonOnClick: (
        checkInStep: CheckInStep,
        staticFlowData: EKeySetupFlowStaticData?,
        navController: NavController?,
        activity: Activity?,
    ) -> Unit,
    val termsAndConditionsIsVisible: State<Boolean>,
    val termsAndConditionsOnClick: (context: Context?, staticFlowData: EKeySetupFlowStaticData?) -> Unit,
    val exitOnClick: (Activity?) -> Unit,
    val generateScreenState: (EKeySetupFlowStaticData?) -> Unit,
    val nfcSectionState: State<SetupStatusNfcSection?>,
    val parkingWarningMessage: State<String?>,
    val alternativeWarningMessageState: State<Any?>,
)
