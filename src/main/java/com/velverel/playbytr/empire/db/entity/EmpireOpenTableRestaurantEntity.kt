/*
 * Holds one OpenTable-linked restaurant record: only id is required, and every other field is
 * nullable with a null default, so a record can be built from any subset of values. Lists also
 * allow null elements, and ranks and coordinates use BigDecimal so decimal values are kept without
 * binary rounding.
 */
package com.velverel.playbytr.empire.db.entity

import androidx.annotation.Keep
import com.velverel.playbytr.empire.model.EmpireAdditionalImages
import com.velverel.playbytr.empire.model.EmpireDateTimeRange
import com.velverel.playbytr.empire.model.EmpirePdfAttachment
import com.velverel.playbytr.empire.model.EmpireTag
import java.math.BigDecimal

/**
 * Not a data class, so equals and hashCode compare by reference.
 */
@Keep
class EmpireOpenTableRestaurantEntity(
    val id: String,
    val name: String? = null,
    val additionalImages: List<EmpireAdditionalImages?>? = null,
    val shortDescription: String? = null,
    val category: String? = null,
    val cuisineType: EmpireTag? = null,
    val restaurantCategory: EmpireTag? = null,
    val pageUrl: String? = null,
    val dateTimeRange: List<EmpireDateTimeRange?>? = null,
    val phoneNumber: String? = null,
    val attire: EmpireTag? = null,
    val priceLevel: EmpireTag? = null,
    val opentableRid: String? =null,
    val pdfAttachments: List<EmpirePdfAttachment?>? = null,
    val featuredImage: String? =null,
    val propertyCode: String? =null,
    val propertyRank: BigDecimal? =null,
    val mapPoi: String? =null,
    val marketRank: BigDecimal? =null,
    val latitude: BigDecimal?=null,
    val longitude: BigDecimal?=null,
    val thumbnail: String? = null
    )
