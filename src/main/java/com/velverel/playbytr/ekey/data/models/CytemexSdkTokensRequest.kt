/*
 * Holds five required string fields that kotlinx.serialization encodes and decodes together as one
 * token request.
 */
package com.velverel.playbytr.ekey.data.models

import kotlinx.serialization.Serializable

@Serializable
data class CytemexSdkTokensRequest(
    val crNumber: String,
    val token: String,
    val mfaToken: String,
    val reservationId: String,
    val propertyCode: String
)
