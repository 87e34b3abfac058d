package app.braralor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel2
import app.empire.loaders.MarketDataRepository
import app.explore.filter.FilterHelper
import app.location.CurrentMarketManager
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.explore.model.StayPickerItemModel
import kotlinx.coroutines.launch

/**
 * The stay picker's markets, as the app loads and caches them, the current one marked. Picking a
 * market reports it in primaryResult, or in secondaryResult when it already was the current one.
 */
class ReservationViewModel(private val marketDataRepository: MarketDataRepository) : BaseViewModel2() {

    val markets = MutableLiveData<List<StayPickerItemModel>>()
    val primaryResult = MutableLiveData<Market>()
    val secondaryResult = MutableLiveData<Market>()

    fun loadMarkets() {
        viewModelScope.launch {
            val current = CurrentMarketManager.currentMarket
            markets.value = FilterHelper.sortMarkets(marketDataRepository.loadAllMarkets() ?: emptyList())
                .map { StayPickerItemModel(it, it.marketCode.equals(current?.marketCode, ignoreCase = true)) }
        }
    }

    fun setSelectedMarket(market: Market) {
        val unchanged = market.marketCode.equals(CurrentMarketManager.currentMarket?.marketCode, ignoreCase = true)
        (if (unchanged) secondaryResult else primaryResult).value = market
    }
}
