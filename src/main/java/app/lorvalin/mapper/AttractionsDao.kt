package app.lorvalin.mapper

import com.velverel.playbytr.lorvalin.repo.models.LorvalinMarket

/** Checks the attractions service's markets before they are handed out. */
object AttractionsDao {
    /** A market without a market code cannot be matched to anything and maps to null. */
    fun mapMarkets(markets: List<LorvalinMarket>): List<LorvalinMarket?> =
        markets.map { market -> market.takeUnless { it.marketCode.isNullOrBlank() } }
}
