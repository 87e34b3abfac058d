package com.velverel.playbytr.compose.states.ekey

import app.checkin.step.CheckInStep
import O.x1_2
import Q1.O_2
import android.app.Activity
import android.content.Context
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData

/**
 * Display fields sit beside callbacks. generateScreenState takes only the flow data.
 * primaryButtonOnClick also takes the current CheckInStep, the navController and an optional
 * Activity.
 */
data class EKeySetupStatusScreenState(
    val mainIconType: x1_2,
    val stepsSectionTitle: x1_2,
    val steps: x1_2,
    val primaryButtonType: x1_2,
    val primaryButtonOnClick: (
        checkInStep: CheckInStep,
        staticFlowData: EKeySetupFlowStaticData,
        navController: O_2,
        activity: Activity?,
    ) -> Unit,
    val termsAndConditionsIsVisible: x1_2,
    val termsAndConditionsOnClick: (context: Context, staticFlowData: EKeySetupFlowStaticData) -> Unit,
    val exitOnClick: (Activity?) -> Unit,
    val generateScreenState: (EKeySetupFlowStaticData) -> Unit,
    val nfcSectionState: x1_2,
    val parkingWarningMessage: x1_2,
    val alternativeWarningMessageState: x1_2,
)
