package com.velverel.playbytr.prirezo.model

/**
 * An Adobe Target offer card shown on the home screen. targetAnalyticValues is set once the card
 * is matched to the mbox it was fetched for. property is the display name of propertyCode;
 * applicableAt is the location text of a card that is not tied to one property.
 */
class TargetCard(
    val id: String
) {
    var targetAnalyticValues: TargetAnalyticValues? = null
    var title: String = ""
    var subtitle: String = ""
    var property: String = ""
    var propertyCode: String = ""
    var applicableAt: String = ""
    var imageUrl: String = ""
    var actionUrl: String = ""
}
