/*
 * Wraps a single LoadingMessage so the loading screens can hold it in one State.
 */
package com.velverel.playbytr.compose.states.ekey

import app.checkin.step.LoadingMessage

data class ProvisioningLoadingState(
    val provisioningLoadingType: LoadingMessage
)
