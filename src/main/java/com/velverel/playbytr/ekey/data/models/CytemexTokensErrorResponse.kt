/*
 * Both fields default to null, so decoding accepts input that omits either one.
 */
package com.velverel.playbytr.ekey.data.models

import kotlinx.serialization.Serializable

@Serializable
data class CytemexTokensErrorResponse(
    val errorCode: Int? = null,
    val message: String? = null
)
