/*
 * Turns card responses into full image addresses and maps LorvalinMobileCard records onto failure,
 * global and target card models. Relative image paths are joined to the environment's base address
 * and given a "/hd/xl/jpg" suffix. In the mappings, missing names, action URLs, image URLs and ids
 * become empty strings and a missing rank becomes Integer.MAX_VALUE, so those fields on the built
 * cards are never null.
 */
package com.velverel.playbytr.network.galmevel.model

import app.util3.StringUtils
import com.velverel.playbytr.galmevel.domain.models.LorvalinMobileCard
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.responses.AdobeTargetMobileCardResponse
import com.velverel.playbytr.responses.MarketingMobileCardResponse

// -- extensions to supply image url
fun MarketingMobileCardResponse.getAvailableFeaturedImageFullUrl(environment: Environment): String? {
    // The featured image takes precedence; the thumbnail is used only when the featured path is
    // null or empty, and null is returned when both are.
    return when {
        !featuredImageUrl.isNullOrEmpty() -> environment.baseAddressNoSlash + featuredImageUrl + "/hd/xl/jpg"
        !thumbnailUrl.isNullOrEmpty() -> environment.baseAddressNoSlash + thumbnailUrl + "/hd/xl/jpg"
        else -> null
    }
}

fun AdobeTargetMobileCardResponse.getAvailableFeaturedImageFullUrl(environment: Environment): String? {
    val filename: String? = this.imageUrl
    return when {
        // A null or blank filename returns null before any joining.
        !StringUtils.isNotBlank(filename) -> null
        // A filename already containing an http or https scheme is taken as complete and returned
        // as is, without the suffix.
        filename?.contains("http://") == true || filename?.contains("https://") == true -> filename
        else -> environment.baseAddressNoSlash + filename + "/hd/xl/jpg"
    }

}

// -- extensions for additional mapping
fun LorvalinMobileCard.toFailureMobileCard() = FailureMobileCard(
    name = this.name ?: "",
    webUrl = this.actionUrl ?: "",
    imageUrl = this.image?.url ?: "",
    imageDescription = this.image?.url ?: "",
    propertyName = this.propertyName,
    id = this.id ?: "",
    productId = this.productId ?: "",
    rank = this.rank ?: Integer.MAX_VALUE
)

fun List<LorvalinMobileCard>.toFailureGalmeVel() = this.map { it.toFailureMobileCard() }

fun LorvalinMobileCard.toGlobalMobileCard() = GlobalMobileCard(
    name = this.name ?: "",
    webUrl = this.actionUrl ?: "",
    imageUrl = this.image?.url ?: "",
    imageDescription = this.image?.url ?: "",
    propertyName = this.propertyName,
    id = this.id ?: "",
    productId = this.productId ?: "",
    rank = this.rank ?: Integer.MAX_VALUE
)

fun List<LorvalinMobileCard>.toGlobalGalmeVel() = this.map { it.toGlobalMobileCard() }

/**
 * The id and source come from the caller. The card's own id is kept as lorvalinId.
 */
fun LorvalinMobileCard.toTargetMobileCard(originalId: String?, originalSource: String?) = TargetMobileCard(
    name = this.name ?: "",
    webUrl = this.actionUrl ?: "",
    imageUrl = this.image?.url ?: "",
    imageDescription = this.image?.url ?: "",
    propertyName = this.propertyName ?: "",
    propertyCode = this.propertyCode ?: "",
    id = originalId ?: "",
    source = originalSource ?: "",
    lorvalinId = this.id
)
