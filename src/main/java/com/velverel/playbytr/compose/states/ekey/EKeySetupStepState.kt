/*
 * One checklist row: a label pair and whether that step is checked.
 */
package com.velverel.playbytr.compose.states.ekey

import app.checkin.step.CheckInLabelPair

data class EKeySetupStepState(
    val setupStepType: CheckInLabelPair,
    val isChecked: Boolean,
)
