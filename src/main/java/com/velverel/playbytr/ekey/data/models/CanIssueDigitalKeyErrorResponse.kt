/*
 * Error body whose defaults let kotlinx.serialization decode JSON that lacks either field as null.
 */
package com.velverel.playbytr.ekey.data.models

import kotlinx.serialization.Serializable

@Serializable
data class CanIssueDigitalKeyErrorResponse(
    val errorCode: Int? = null,
    val message: String? = null
)
