/*
 * Response body whose fields are all nullable and defaulted, so absent fields decode to null.
 */
package com.velverel.playbytr.ekey.data.models

data class CanIssueDigitalKeyDto(
    var success: Boolean? = null,
    var reasonCode: Int? = null,
    var reason: String? = null
)
