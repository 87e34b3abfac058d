/*
 * Every field defaults to null, so kotlinx decoding accepts objects that omit success, resId or
 * error.
 */
package com.velverel.playbytr.ekey.data.models

import kotlinx.serialization.Serializable

@Serializable
data class NfcExitPayload(
    val success: Boolean? = null,
    val resId: String? = null,
    val error: String? = null
)
