package marketing

import app.rewards2.MarketCardsLoader
import app.util3.MobileCardUtils
import com.velverel.playbytr.home.model.HomeCardItem
import com.velverel.playbytr.network.galmevel.model.toGlobalGalmeVel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Builds the marketing part of the home card list for the current market.
 */
class MarketingCardService : KoinComponent {

    private val marketCardsLoader: MarketCardsLoader by inject()

    /**
     * The targeted sections first, then the global cards ordered by rank as one untitled section;
     * the global section is left out when there is no global card.
     */
    suspend fun getMarketingCards(): List<HomeCardItem?> {
        val data = marketCardsLoader.fetchMarketCards()
        val globalCards = MobileCardUtils.sortByRank(data.lorvalinGalmeVel.filter { it.isGlobal() }).toGlobalGalmeVel()
        val globalSection = if (globalCards.isNotEmpty()) {
            HomeCardItem.MarketingCardCategorySection("", globalCards)
        } else {
            null
        }
        return data.adobePrireZo + globalSection
    }
}
