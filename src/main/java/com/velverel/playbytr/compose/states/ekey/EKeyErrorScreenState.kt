package com.velverel.playbytr.compose.states.ekey

import app.checkin.step.DigitalKeyIssue
import Q1.O_2
import android.app.Activity
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData

/**
 * Both callbacks take a nullable Activity, so their handlers must cope with no Activity being
 * available.
 */
data class EKeyErrorScreenState(
    val primaryButtonOnClick: (
        digitalKeyIssue: DigitalKeyIssue,
        staticFlowData: EKeySetupFlowStaticData,
        navController: O_2,
        activity: Activity?,
    ) -> Unit,
    val exitOnClick: (Activity?) -> Unit,
)
