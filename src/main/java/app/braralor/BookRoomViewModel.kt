/*
 * Keeps the room-booking screen's selected market and that market's property list in step. Three
 * public entry points each launch on the IO dispatcher: a deep-link market code, the stored
 * current market, or a check against what is already shown. All of them end in selectMarket.
 * selectMarket holds a mutex while it posts the filtered properties first and then the market.
 * Because both values arrive through postValue, they reach observers later on the main thread.
 */
package app.braralor

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel2
import app.empire.loaders.GetMarketForMarketCodeUseCase
import app.location.CurrentMarketManager
import app.markets.MarketFilter
import app.rewards2.PropertyFetcher
import app.util3.Logger
import app.util3.StringUtils
import com.velverel.playbytr.attractions.model.sortPropsByMarketRank
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class BookRoomViewModel(
    private val propertyFetcher: PropertyFetcher,
    private val getMarketForMarketCodeUseCase: GetMarketForMarketCodeUseCase,
) : BaseViewModel2() {
    val selectedMarket = MutableLiveData<Market>()
    val propertyUiModels = MutableLiveData<List<PropertyUiModel>>()

    private val dispatcher = Dispatchers.IO

    /**
     * A null market returns without posting, so the previous property list stays. Otherwise the
     * result keeps only non-null properties that match the market code and whose uiFriendlyName
     * passes StringUtils.hasText, ordered by market rank.
     */
    private suspend fun loadPropertiesForMarket(market: Market?) {
        market ?: return

        val properties = propertyFetcher.loadAllProperties()
        propertyUiModels.postValue(
            MarketFilter.filterByMarketCode(market.marketCode, properties)
                .filterNotNull()
                .filter { StringUtils.hasText(it.uiFriendlyName) }
                .sortPropsByMarketRank(),
        )
    }

    /**
     * Serializes selectMarket across the coroutines launched by the entry points, so each property
     * list is posted together with its own market.
     */
    private val mutex = Mutex()

    private suspend fun selectMarket(market: Market?) {
        mutex.withLock {
            loadPropertiesForMarket(market)
            selectedMarket.postValue(market)
        }
    }

    /**
     * Only a code that resolves to a market has any effect; that market is stored in
     * CurrentMarketManager before it is selected.
     */
    fun updateDeeplinkMarket(
        context: Context,
        marketCode: String?,
    ) {
        viewModelScope.launch(dispatcher) {
            Logger.logDebug(TAG, "updateDeeplinkMarket called: market:$marketCode")

            val market = getMarketForMarketCodeUseCase.getMarketForMarketCode(marketCode)

            market?.let { unwrappedMarket ->
                Logger.logDebug(TAG, "setSelectedCity market:$marketCode")
                CurrentMarketManager.setSelectedMarket(context, unwrappedMarket)
                selectMarket(unwrappedMarket)
                return@launch
            }
        }
    }

    /**
     * Reloads only when the resolved name differs from the shown one, ignoring case. For example,
     * "Reno" against "reno" does nothing, while any name against a null selection reloads.
     */
    fun updateMarketCheck(context: Context) {
        viewModelScope.launch(dispatcher) {
            Logger.logDebug(TAG, "updateMarketCheck called ")

            val market = CurrentMarketManager.resolveCurrentMarket(context)
            Logger.logDebug(
                TAG,
                "market returned from UserMarketController.getSelectedCity(): MarketCode:${market?.marketCode}, MarketUiFriendlyName:${market?.uiFriendlyName} ",
            )

            market?.let { unwrappedMarket ->
                if (!unwrappedMarket.uiFriendlyName.equals(
                        selectedMarket.value?.uiFriendlyName,
                        ignoreCase = true,
                    )
                ) {
                    selectMarket(unwrappedMarket)
                }
            }
        }
    }

    val marketMediator: LiveData<Market?> = MutableLiveData()

    /**
     * The state is published even when no market resolves, in which case marketMediator receives
     * whatever selectedMarket currently holds.
     */
    fun loadSelectedCity(context: Context) {
        viewModelScope.launch(dispatcher) {
            CurrentMarketManager.resolveCurrentMarket(context)?.let { market ->
                selectMarket(market)
            }

            publishMarketState(marketMediator)
        }
    }

    /**
     * Hands the selection as it stands (the market, or null when none resolved) to [state], on the
     * main thread once the posted selection has been applied.
     */
    private suspend fun publishMarketState(state: LiveData<Market?>) =
        withContext(Dispatchers.Main) { setLiveData(state, selectedMarket.value) }

    companion object {
        private const val TAG = "book_a_room_view_model_tag"
    }
}
