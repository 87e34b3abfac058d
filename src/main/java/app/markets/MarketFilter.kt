package app.markets

import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel

/**
 * Picks properties out of the full property list by market code or property code. Codes compare
 * ignoring case; a null code matches nothing.
 */
object MarketFilter {

    /** The properties of the market [marketCode], in list order; null when there is no list. */
    fun filterForMarket(marketCode: String?, properties: List<PropertyUiModel?>?): List<PropertyUiModel?>? =
        properties?.let { filterByMarketCode(marketCode, it) }

    fun filterByMarketCode(marketCode: String?, properties: List<PropertyUiModel?>): List<PropertyUiModel?> {
        if (marketCode == null) return emptyList()
        return properties.filter { it?.marketCode.equals(marketCode, ignoreCase = true) }
    }

    /** The property of a reservation's property code. */
    fun findProperty(propertyCode: String?, properties: List<PropertyUiModel?>?): PropertyUiModel? =
        findPropertyForPropCode(propertyCode, properties)

    /** The first property whose propCode is [propCode] (a String, else no match). */
    fun findPropertyForPropCode(propCode: Any?, properties: List<PropertyUiModel?>?): PropertyUiModel? {
        val code = propCode as? String ?: return null
        return properties?.firstOrNull { it?.propCode.equals(code, ignoreCase = true) }
    }
}
