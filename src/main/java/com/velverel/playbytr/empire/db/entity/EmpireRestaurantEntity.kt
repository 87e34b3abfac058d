/*
 * Holds one restaurant record with the same fields as the OpenTable restaurant entity, including
 * opentableRid. Only id must be given; every other property is nullable and defaults to null, and
 * list properties may also contain null entries.
 */
package com.velverel.playbytr.empire.db.entity

import androidx.annotation.Keep
import com.velverel.playbytr.empire.model.EmpireAdditionalImages
import com.velverel.playbytr.empire.model.EmpireDateTimeRange
import com.velverel.playbytr.empire.model.EmpirePdfAttachment
import com.velverel.playbytr.empire.model.EmpireTag
import java.math.BigDecimal

@Keep
class EmpireRestaurantEntity(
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
    val featuredImage: String? = null,
    val propertyCode: String? =null,
    val propertyRank: BigDecimal? =null,
    val mapPoi: String? = null,
    val marketRank: BigDecimal? =null,
    val latitude: BigDecimal?=null,
    val longitude: BigDecimal?=null,
    val thumbnail: String? = null
)
