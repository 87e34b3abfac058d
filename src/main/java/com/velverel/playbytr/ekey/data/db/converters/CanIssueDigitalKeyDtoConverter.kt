/*
 * Maps a nullable DTO to the domain model, attaching the reservation id. A null DTO yields null.
 */
package com.velverel.playbytr.ekey.data.db.converters

import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKey
import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKeyDto

fun CanIssueDigitalKeyDto?.toCanIssueDigitalKey(resId: String): CanIssueDigitalKey? =
    if (this != null)
        /**
         * A null success becomes false, so canIssueFlag is never null.
         */
        CanIssueDigitalKey(resId, success ?: false, reasonCode, reason)
    else
        null
