/*
 * Holds the two click handlers for an error screen and no displayed data of its own.
 */
package com.velverel.playbytr.compose.states.ekey

import app.checkin.step.DigitalKeyIssue
import androidx.navigation.NavController
import android.app.Activity
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData

/**
 * The primary handler receives the DigitalKeyIssue plus nullable flow data, NavController and
 * Activity, while exit needs only the Activity.
 */
data class EKeyErrorScreenState(
    val primaryButtonOnClick: (
        digitalKeyIssue: DigitalKeyIssue,
        staticFlowData: EKeySetupFlowStaticData?,
        navController: NavController?,
        activity: Activity?,
    ) -> Unit,
    val exitOnClick: (Activity?) -> Unit,
)
