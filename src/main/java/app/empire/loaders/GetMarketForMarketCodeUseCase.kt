/*
 * Finds the market whose code matches the given one, ignoring case, from the repository's full
 * list. A null code or a null list returns null.
 */
package app.empire.loaders

import com.velverel.playbytr.empire.model.Market

class GetMarketForMarketCodeUseCase(private val marketDataRepository: MarketDataRepository) {
    suspend fun getMarketForMarketCode(marketCode: String?): Market? {

        if (marketCode == null) return null

        val marketList = marketDataRepository.loadAllMarkets() ?: return null
        // This is a linear scan, so the first case-insensitive match wins and any later duplicates
        // are ignored.
        for (marketCheck in marketList) {
            if (marketCheck.marketCode.equals(
                    marketCode, ignoreCase = true
                )
            ) {
                return marketCheck
            }
        }
        return null
    }

}
