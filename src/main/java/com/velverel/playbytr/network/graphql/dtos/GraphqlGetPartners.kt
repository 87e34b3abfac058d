package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable
import com.velverel.playbytr.partners.Partner
import com.velverel.playbytr.partners.PartnerImage

/**
 * The list and each entry may be null; callers must check both.
 */
@Serializable
data class GraphqlGetPartners(
    val crPartner: List<GraphqlPartner?>? = null
)

/** Null entries are skipped; the image address becomes the partner's image. */
fun List<GraphqlPartner?>.toPartners(): List<Partner> = filterNotNull().map {
    Partner(it.name, it.description, it.actionTitle, it.actionUrl, PartnerImage(it.image), it.rank)
}
