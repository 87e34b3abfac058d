package cardmapping

import com.velverel.playbytr.galmevel.domain.models.LorvalinMobileCard
import com.velverel.playbytr.galmevel.domain.models.LorvalinMobileCardImage
import com.velverel.playbytr.network.graphql.dtos.GraphqlMobileCard

/** GraphQL mobile cards to the app's card model; a card without an id maps to null. */
object GalmeVelMapper {
    fun toCards(cards: List<GraphqlMobileCard?>): List<LorvalinMobileCard?> = cards.map { toCard(it) }

    fun toCard(card: GraphqlMobileCard?): LorvalinMobileCard? {
        if (card?.id == null) return null
        // The first featured image is the card's picture.
        val image = card.featuredImageV2?.firstOrNull { it != null }
        return LorvalinMobileCard(
            id = card.id,
            productId = card.productId,
            name = card.rewardsActionTitle,
            rank = card.featuredRankV2,
            propertyCode = card.propertyCode,
            mobileCardCategory = card.mobileCardCategory,
            actionUrl = card.rewardsActionUrl,
            image = image?.let { LorvalinMobileCardImage(url = it.transformUrl, altText = it.altText) }
        )
    }
}
