/*
 * Holds one show record keyed by a required id, with a tickets URL, a price range and ids for its
 * attraction and venue alongside shared listing fields such as images, map point, ranks and
 * coordinates. Every field but id is nullable and defaults to null, so records can be built from
 * partial data.
 */
package com.velverel.playbytr.empire.db.entity

import androidx.annotation.Keep
import com.velverel.playbytr.empire.model.EmpireAdditionalImages
import com.velverel.playbytr.empire.model.EmpireDateTimeRange
import com.velverel.playbytr.empire.model.EmpirePdfAttachment
import com.velverel.playbytr.empire.model.EmpireTag
import java.math.BigDecimal

/**
 * Plain class, so equality is by reference.
 */
@Keep
class EmpireShowEntity (
    val id: String,
    val pdfAttachments: List<EmpirePdfAttachment?>? = null,
    val eventCategory: EmpireTag? =null,
    val thumbnail: String? =null,
    val dateTimeRange: List<EmpireDateTimeRange?>? = null,
    val latitude: BigDecimal?=null,
    val pageUrl: String? =null,
    val longitude: BigDecimal?=null,
    val featuredImage : String?=null,
    val mapPoi: String? =null,
    val marketRank: BigDecimal? =null,
    val name: String? =null,
    val phoneNumber: String? =null,
    val propertyCode: String? =null,
    val propertyRank: BigDecimal? =null,
    val additionalImages: List<EmpireAdditionalImages?>? = null,
    val shortDescription: String? =null,
    val ticketsUrl: String? =null,
    val priceRange: String? =null,
    val attractionId: String? =null,
    val venueId: String? =null,
    val venue: String? =null
)
