package offerutil

import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.offers.db.entity.OfferEntity

/** Whether an offer still applies to the properties the app knows. */
object OfferMatcher {

    /**
     * An offer for no particular property always applies; otherwise one of its property codes must
     * be among [properties]. No property list (not loaded) matches nothing.
     */
    fun matches(offer: OfferEntity, properties: List<PropertyUiModel>?): Boolean {
        if (offer.propertyList.isEmpty()) return true
        val codes = properties?.mapNotNull { it.propCode?.lowercase() }?.toSet() ?: return false
        return offer.propertyList.any { it.lowercase() in codes }
    }
}
