/*
 * Holds one thing-to-do record as a flat set of read-only properties, with only id required.
 * Images, schedule ranges and attachments use model types, and coordinates and ranks use
 * BigDecimal, so their decimal values keep exact precision rather than floating-point rounding.
 */
package com.velverel.playbytr.empire.db.entity

import androidx.annotation.Keep
import com.velverel.playbytr.empire.model.EmpireAdditionalImages
import com.velverel.playbytr.empire.model.EmpireDateTimeRange
import com.velverel.playbytr.empire.model.EmpirePdfAttachment
import com.velverel.playbytr.empire.model.EmpireTag
import java.math.BigDecimal

@Keep
class EmpireThingToDoEntity(
    val id: String,

    val activityCategory: EmpireTag? = null,
    val additionalImages: List<EmpireAdditionalImages>? = null,
    val dateTimeRange: List<EmpireDateTimeRange>? = null,
    val featuredImage: String? = null,
    val latitude: BigDecimal? = null,
    val longitude: BigDecimal? = null,
    val mapPoi: String? = null,
    val marketRank: BigDecimal? = null,
    val name: String? = null,
    val pageUrl: String? = null,
    val pdfAttachments: List<EmpirePdfAttachment>? = null,
    val phoneNumber: String? = null,
    val propertyCode: String? = null,
    val propertyRank: BigDecimal? = null,
    val secondaryButtonText: String? = null,
    val secondaryUrl: String? = null,
    val shortDescription: String? = null,
    val thumbnail: String? = null
)
