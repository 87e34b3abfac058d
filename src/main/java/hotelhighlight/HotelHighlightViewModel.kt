package hotelhighlight

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.empire.loaders.MarketDataRepository
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.attractions.model.getLearnMoreURLWithEnvironment
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.network.environment.Environment
import kotlinx.coroutines.launch

/**
 * What a picked attraction opens: its external page when it has a learn-more link, else its detail,
 * with the market it belongs to (null when no loaded market has its code).
 */
class HotelHighlightViewModel(
    private val marketDataRepository: MarketDataRepository,
    private val environment: Environment,
) : androidx.lifecycle.ViewModel() {

    val selectedAttraction = MutableLiveData<Pair<BaseAttraction?, Market?>>()
    val externalUrl = MutableLiveData<String>()

    fun selectAttraction(attraction: BaseAttraction) {
        val url = attraction.getLearnMoreURLWithEnvironment(environment)
        if (!url.isNullOrEmpty()) {
            externalUrl.value = url
            return
        }
        viewModelScope.launch {
            val market = marketDataRepository.loadAllMarkets().firstOrNull { it.marketCode.equals(attraction.market, ignoreCase = true) }
            selectedAttraction.value = attraction to market
        }
    }
}
