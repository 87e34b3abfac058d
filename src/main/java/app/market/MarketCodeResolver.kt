package app.market

import com.velverel.playbytr.dataobjects.EmpireFeedMarket

/** Translates between a market code and its destination name using the empire feed's markets. */
object MarketCodeResolver {
    /**
     * The other half of the feed's (destination, marketCode) pair that [code] matches, ignoring
     * case: the destination for a market code, the market code for a destination. Null when
     * nothing matches.
     */
    fun resolve(code: String?, markets: List<EmpireFeedMarket>?): String? {
        if (code.isNullOrBlank()) return null
        markets?.forEach { market ->
            if (market.marketCode.equals(code, ignoreCase = true)) return market.destination
            if (market.destination.equals(code, ignoreCase = true)) return market.marketCode
        }
        return null
    }
}
