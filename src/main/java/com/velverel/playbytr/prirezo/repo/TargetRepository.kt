/*
 * Holds Adobe Target card lists per placement and refreshes them from the network when they are
 * stale or the market changes. The three public load methods differ only in the measurement label,
 * the cache entry and the backing list they hand to loadPrireZo. That method refreshes the session
 * while holding the mutex, then either returns a copy of the held cards or fetches new content. On
 * a fetch it maps each JSON response to a card, tags the card with its mbox name and stamps an
 * expiry time. The current market, the four card lists and the CacheInfo timestamps are shared
 * across all placements.
 */
package com.velverel.playbytr.prirezo.repo

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.util3.CacheInfo
import app.util3.CacheKey
import app.util3.ExpiringCache
import app.util3.Logger
import app.rewards2.PropertyFetcher
import com.velverel.playbytr.network.environment.Environment
import com.adobe.marketing.mobile.target.TargetParameters
import com.velverel.playbytr.prirezo.model.TargetAnalyticValues
import com.velverel.playbytr.prirezo.model.TargetCard
import com.velverel.playbytr.prirezo.network.AdobeTargetCardResponse
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.TimeUnit
import thirdparty.identity.SessionManager
import target.TargetFetcher
import mapper.TargetCardMapper

class TargetRepository(
    private val getAllPropertyUiModelsUseCase: PropertyFetcher,
) : ExpiringCache(), KoinComponent {

    /**
     * Keys for cacheMap, one per placement.
     */
    enum class TargetPlacement : CacheKey {
        ADOBE_TARGET_PROPERTIES,
        ADOBE_TARGET_RESTAURANTS,
        ADOBE_TARGET_EVENTS,
        ADOBE_TARGET_ACTIVITIES
    }

    /**
     * Loads return Success wrapping an ArrayList copy of the cards, or the Failure that the
     * fetcher produced.
     */
    sealed class TargetResult {
        data class Success<T>(val value: T) : TargetResult()
        data class Failure(val message: String? = null) : TargetResult()
    }

    companion object {
        private val propertiesTtlMillis: Long =
            TimeUnit.HOURS.toMillis(1)
        private val restaurantsTtlMillis: Long =
            TimeUnit.HOURS.toMillis(1)
        private val eventsTtlMillis: Long =
            TimeUnit.HOURS.toMillis(1)
        private val activitiesTtlMillis: Long =
            TimeUnit.HOURS.toMillis(1)
    }

    /**
     * Every entry starts with cacheTimeMillis at Long.MIN_VALUE, which loadPrireZo treats as never
     * loaded, and a one-hour TTL value; a successful fetch sets cacheTimeMillis to the expiry
     * instant.
     */
    private val cacheMap: Map<CacheKey, CacheInfo> =
        mapOf(
            TargetPlacement.ADOBE_TARGET_PROPERTIES to CacheInfo(propertiesTtlMillis, Long.MIN_VALUE),
            TargetPlacement.ADOBE_TARGET_RESTAURANTS to CacheInfo(restaurantsTtlMillis, Long.MIN_VALUE),
            TargetPlacement.ADOBE_TARGET_EVENTS to CacheInfo(eventsTtlMillis, Long.MIN_VALUE),
            TargetPlacement.ADOBE_TARGET_ACTIVITIES to CacheInfo(activitiesTtlMillis, Long.MIN_VALUE)
        )

    /**
     * This is null until the first load, so the first call always counts as a market change.
     */
    private var currentMarket: String? = null

    /**
     * Exposes the placement entries to the ExpiringCache base.
     */
    override fun getCacheMap(): Map<CacheKey, CacheInfo> = cacheMap

    private val targetService: SessionManager by inject()

    /**
     * The card lists are passed by reference to loadPrireZo, which clears and refills them in
     * place.
     */
    private val propertyCards = ArrayList<TargetCard>()

    private val restaurantCards = ArrayList<TargetCard>()
    private val eventCards = ArrayList<TargetCard>()
    private val activityCards = ArrayList<TargetCard>()
    private val mutex = Mutex()

    /**
     * A market change empties all lists but leaves the CacheInfo times alone; the empty lists then
     * fail the isNotEmpty check, so every placement refetches.
     */
    private fun clearCaches() {
        propertyCards.clear()
        eventCards.clear()
        restaurantCards.clear()
        activityCards.clear()
    }

    /**
     * Null rewardsLevel or tierCredits become "" here; loadPrireZo applies the same default again.
     */
    suspend fun loadFeaturedActivities(
        market: String,
        analyticsMboxNames: ArrayList<String>,
        cardNumber: String?,
        rewardsLevel: String?,
        tierCredits: String?,
        appVersion: String?,
        environment: Environment? = null
    ): TargetResult = loadPrireZo(
        market,
        analyticsMboxNames,
        cardNumber,
        rewardsLevel ?: "",
        tierCredits ?: "",
        appVersion,
        environment,
        "featuredActivityLaunch",
        cacheMap[TargetPlacement.ADOBE_TARGET_ACTIVITIES],
        activityCards
    )

    suspend fun loadFeaturedEvents(
        market: String,
        analyticsMboxNames: ArrayList<String>,
        cardNumber: String?,
        rewardsLevel: String?,
        tierCredits: String?,
        appVersion: String?,
        environment: Environment? = null
    ): TargetResult =
        loadPrireZo(
            market,
            analyticsMboxNames,
            cardNumber,
            rewardsLevel ?: "",
            tierCredits ?: "",
            appVersion,
            environment,
            "featuredEventLaunch",
            cacheMap[TargetPlacement.ADOBE_TARGET_EVENTS],
            eventCards
        )

    /**
     * Unlike the other loaders, this one passes nulls through, but the parameter map in
     * loadPrireZo still turns them into "".
     */
    suspend fun loadFeaturedRestaurants(
        market: String,
        analyticsMboxNames: ArrayList<String>,
        cardNumber: String?,
        rewardsLevel: String?,
        tierCredits: String?,
        appVersion: String?,
        environment: Environment? = null
    ): TargetResult =
        loadPrireZo(
            market,
            analyticsMboxNames,
            cardNumber,
            rewardsLevel,
            tierCredits,
            appVersion,
            environment,
            "featuredRestaurantLaunch",
            cacheMap[TargetPlacement.ADOBE_TARGET_RESTAURANTS],
            restaurantCards
        )

    private suspend fun loadPrireZo(
        market: String,
        analyticsMboxNames: ArrayList<String>,
        cardNumber: String?,
        rewardsLevel: String?,
        tierCredits: String?,
        appVersion: String?,
        environment: Environment?,
        targetAppMeasurement: String?,
        cacheInfo: CacheInfo?,
        cards: ArrayList<TargetCard>
    ): TargetResult =
        mutex.withLock {
            // This runs before every load, cache hits included, and it blocks the thread until
            // refreshSession finishes while the lock is held.
            runBlocking {
                getTargetService().refreshSession()
            }

            // A hit needs all five checks to pass. For example, a fetch at 1,000,000 ms with a
            // 3,600,000 ms period expires at 4,600,000, so a call at 4,599,999 hits and a call at
            // 4,600,000 refetches.
            if (cacheInfo != null && cards.isNotEmpty() &&
                cacheInfo.cacheTimeMillis != Long.MIN_VALUE &&
                System.currentTimeMillis() < cacheInfo.cacheTimeMillis &&
                market == currentMarket
            ) {
                Logger.logDebug("targets", "Repo Array Size: ${cards.size}")
                // A copy is returned so callers cannot change the held list.
                return TargetResult.Success(ArrayList(cards))
            }

            if (market != currentMarket) {
                clearCaches()
                currentMarket = market
            }

            // Cache miss detected — proceed with network fetch

            Logger.logDebug("targets", "Passed Market:$market")
            val targetParameters: TargetParameters =
                TargetParameters
                    .Builder()
                    .parameters(
                        mapOf(
                            "market" to market,
                            "velverelRewardsNumber" to (cardNumber ?: ""),
                            "tierLevel" to (rewardsLevel ?: ""),
                            "tierCredits" to (tierCredits ?: ""),
                            "appVersion" to appVersion
                        )
                    )
                    .build()
            val profileParameters = targetParameters.profileParameters
            // This sets at_property on the built parameters' profile map rather than through the
            // builder.
            profileParameters["at_property"] = "AT_PROPERTY_TOKEN"

            val result: TargetResult = TargetFetcher.fetchTargetContent(analyticsMboxNames, targetParameters)
            // The list is cleared before the result is checked, so a Failure leaves it empty and
            // forces a refetch next time, even though the earlier expiry stays.
            cards.clear()
            when (result) {
                is TargetResult.Failure -> {
                    return result
                }
                is TargetResult.Success<*> -> {
                    // Responses are matched to analyticsMboxNames by index. A missing name or a
                    // JSON or mapping error throws inside the try, and that card is only logged
                    // and skipped, so the result can be shorter than the responses.
                    val responses = result.value as ArrayList<String>
                    responses.indices.forEach { i ->
                        try {
                            // loadAllProperties is called again for every response.
                            cards.add(
                                TargetCardMapper.toTargetCard(
                                    Gson().fromJson(
                                        responses[i],
                                        AdobeTargetCardResponse::class.java
                                    ),
                                    environment = environment,
                                    propertyModels = getAllPropertyUiModelsUseCase.loadAllProperties()
                                ).apply {
                                    // This tags each card with the placement label and the mbox
                                    // name at the same index.
                                    targetAnalyticValues =
                                        TargetAnalyticValues(
                                            targetAppMeasurement,
                                            analyticsMboxNames[i]
                                        )
                                }
                            )
                        } catch (ex: Exception) {
                            Logger.logDebug("targets", "Exception: $ex")
                        }
                    }
                    // length of cache
                    cacheInfo?.apply { cacheTimeMillis = cachePeriod + System.currentTimeMillis() }
                    // The expiry is stamped even when every card failed; the empty list still
                    // forces a refetch on the next call.
                    return TargetResult.Success(ArrayList(cards))
                }
            }
        }

    /**
     * This gives the private getter a distinct JVM method name.
     */
    @JvmName("targetSessionManager")
    private fun getTargetService(): SessionManager = targetService
}
