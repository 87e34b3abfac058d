package app.prirezo.ui

import app.util3.StringUtils
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.prirezo.model.TargetCard

/** Keeps only the non-null cards that pass [isValidCard]. */
fun filterValidCards(cards: ArrayList<TargetCard?>): ArrayList<TargetCard> {
    val out = ArrayList<TargetCard>()
    for (card in cards) {
        // Null entries and cards failing validation are dropped. The remaining cards keep their
        // order.
        if (card != null && isValidCard(card)) {
            out.add(card)
        }
    }
    return out
}

/**
 * Returns full http(s) image URLs as they are; otherwise builds the URL from the environment's base
 * address. Blank input gives null.
 */
fun resolveImageUrl(imageUrl: String, environment: Environment): String? {
    return if (StringUtils.isNotBlank(imageUrl)) {
        // This matches the scheme anywhere in the string, not only at the start.
        if (imageUrl.contains("http://") || imageUrl.contains("https://")) {
            imageUrl
        } else {
            // For example, "/img/42" becomes baseAddressNoSlash + "/img/42/hd/xl/jpg".
            environment.baseAddressNoSlash + imageUrl + "/hd/xl/jpg"
        }
    } else {
        null
    }
}

/** A card needs a title, subtitle, location text, image and an http, https or pbtr action URL. */
fun isValidCard(card: TargetCard): Boolean {
    return StringUtils.isNotBlank(card.title) &&
        StringUtils.isNotBlank(card.subtitle) &&
        ((card.propertyCode.length == 3 && StringUtils.isNotBlank(card.property)) ||
            StringUtils.isNotBlank(card.applicableAt)) &&
        StringUtils.isNotBlank(card.imageUrl) &&
        StringUtils.isNotBlank(card.actionUrl) &&
        (card.actionUrl.contains("http://") || card.actionUrl.contains("https://") || card.actionUrl.contains("pbtr://"))
}

/** A featured card, as the Do & See carousel lists it. */
typealias ITargetCard = TargetCard
