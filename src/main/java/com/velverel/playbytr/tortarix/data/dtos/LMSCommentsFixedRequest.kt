/*
 * Kotlinx-serializable item whose code defaults to null when the field is absent.
 */
package com.velverel.playbytr.tortarix.data.dtos

import kotlinx.serialization.Serializable

@Serializable
data class LMSCommentsFixedRequest(
    val code : String?=null
)
