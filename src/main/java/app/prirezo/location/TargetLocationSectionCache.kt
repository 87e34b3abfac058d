/*
 * Fetches personalized home-screen sections from a Target content service and keeps the last
 * result in memory for one hour. fetchLocationSections first checks the CURRENT_LOCATION_SECTIONS
 * entry of cacheMap together with the remembered market and rewards number, and returns the stored
 * list when all still match and the expiry lies ahead. Otherwise it turns the reservation and
 * member data into string parameters, calls TargetFetcher, and parses each returned JSON string
 * with Gson into a HomeTargetSection of cards. The sections list is shared state that is cleared
 * and refilled on each uncached call.
 */
package app.prirezo.location

import thirdparty.identity.SessionManager
import app.model.reservation.ReservationDates
import app.prirezo.ui.resolveImageUrl
import app.util3.CacheKey
import app.util3.ExpiringCache
import app.util3.CacheInfo
import app.util3.isOnOrAfterDate
import app.util3.isOnOrBeforeDate
import app.util3.Logger
import com.adobe.marketing.mobile.target.TargetParameters
import com.velverel.playbytr.home.model.HomeCardItem
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.network.galmevel.model.TargetMobileCard
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.responses.AdobeTargetLocationSectionResponse
import com.velverel.playbytr.prirezo.repo.TargetRepository
import com.google.gson.Gson
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import target.TargetFetcher

/**
 * Of the entries exposed through getCacheMap, only CURRENT_LOCATION_SECTIONS is read or written in
 * this class.
 */
class TargetLocationSectionCache() : ExpiringCache(), KoinComponent {
    companion object {
        // 1 hour
        private val CACHE_TTL_MS = TimeUnit.HOURS.toMillis(1)
        /**
         * Categories have their own TTL constant, equal to CACHE_TTL_MS, so it can change without
         * affecting the other entries.
         */
        private val CATEGORIES_CACHE_TTL_MS = TimeUnit.HOURS.toMillis(1)
    }

    /**
     * Resolved lazily by Koin on first use inside fetchLocationSections.
     */
    private val sessionManager: SessionManager by inject()

    /**
     * The same list instance is returned in Success, so a later uncached call clears and refills a
     * list a caller may still hold.
     */
    private var sections: ArrayList<HomeCardItem.HomeTargetSection> = arrayListOf()
    /**
     * Market and rewards number from the latest uncached call; a cache hit requires both to equal
     * the current arguments, so a different member or market forces a fetch.
     */
    private var cachedMarket: String? = null
    private var cachedRewardsNumber: String? = null

    // Cache configuration
    private val cacheMap: Map<CacheKey, CacheInfo> = mapOf(
        AttractionType2.GLOBAL_CARDS to CacheInfo(CACHE_TTL_MS, Long.MIN_VALUE, "global"),
        AttractionType2.CURRENT_MARKET_CARDS to CacheInfo(CACHE_TTL_MS, Long.MIN_VALUE, null),
        AttractionType2.CATEGORIES to CacheInfo(CATEGORIES_CACHE_TTL_MS, Long.MIN_VALUE),
        AttractionType2.ADOBE_TARGET to CacheInfo(CACHE_TTL_MS, Long.MIN_VALUE),
        AttractionType2.CURRENT_LOCATION_SECTIONS to CacheInfo(CACHE_TTL_MS, Long.MIN_VALUE)
    )

    override fun getCacheMap(): Map<CacheKey, CacheInfo> = cacheMap

    /**
     * Fetches the location sections for [sectionIds], reusing the cached ones while they are
     * still fresh for the same [market] and [rewardsNumber].
     */
    suspend fun fetchLocationSections(market: String, sectionIds: ArrayList<String>, reservation: HotelReservation?, rewardsNumber: String, tierLevel: String?, tierCredits: String?, appVersion: String, environment: Environment, currentPlaces: String, creditsToNextTierLevel: String): TargetRepository.TargetResult {
        // Blocks until the session is valid, before either the cache check or the request.
        runBlocking { sessionManager.ensureValidSession() }

        val cached = cacheMap[AttractionType2.CURRENT_LOCATION_SECTIONS]
        // A hit needs non-empty sections, an expiry that has been set (Long.MIN_VALUE means never
        // loaded) and a current time before it; loaded at T, the expiry is T + 3,600,000 ms, so a
        // call at T + 10 minutes hits.
        if (cached != null && sections.isNotEmpty() && cached.cacheTimeMillis != Long.MIN_VALUE &&
            System.currentTimeMillis() < cached.cacheTimeMillis && market == cachedMarket && rewardsNumber == cachedRewardsNumber) {
            Logger.logDebug("target location section Cache", "Size ${sections.size}")
            return TargetRepository.TargetResult.Success(sections)
        }

        val stayingAtProperty: String
        val daysToCheckIn: String?
        val hasReservation: Boolean
        val checkIn: LocalDate?

        var reservationStatus: String
        // Without a reservation, the string fields become empty and the nullable ones null, which
        // the parameter map later sends as empty strings.
        if (reservation == null) {
            hasReservation = false
            stayingAtProperty = ""
            daysToCheckIn = null
            checkIn = null
        } else {
            hasReservation = true
            stayingAtProperty = reservation.propertyCode.orEmpty()
            daysToCheckIn = reservation.daysUntilCheckIn.toString()
            // May be null when no check-in time can be derived, and then checkInDate is sent as an
            // empty string.
            checkIn = ReservationDates.checkInDateTime(reservation)?.toLocalDate()
        }

        // reservationStatus
        reservationStatus = if (reservation == null) {
            ""
        } else {
            val currentDate = LocalDate.now()
            val checkInDate = ReservationDates.checkInDateTime(reservation)?.toLocalDate()
            val checkOutDate = ReservationDates.checkOutDateTime(reservation)?.toLocalDate()

            // A current reservation that checked in yesterday and checks out tomorrow gives
            // "current"; a future one checking in later gives "upcoming"; anything else, including
            // a missing date, gives "".
            when {
                reservation.isCurrent &&
                        checkInDate?.let { isOnOrAfterDate(currentDate, it) } == true &&
                        checkOutDate?.let { currentDate.isOnOrBeforeDate(it) } == true -> "current"
                reservation.isFuture &&
                        checkInDate?.let { currentDate.isOnOrBeforeDate(it) } == true -> "upcoming"
                else -> ""
            }
        }

        // Recorded before the request, so they reflect this call even when the fetch fails.
        cachedMarket = market
        cachedRewardsNumber = rewardsNumber

        // Every value is a string; the check-in date is month first, zero padded, with a
        // four-digit year, formatted in Locale.US.
        val params = TargetParameters.Builder().parameters(
            mapOf(
                "hasReservation" to hasReservation.toString(),
                "stayingAtProperty" to stayingAtProperty,
                "daysToCheckIn" to daysToCheckIn.orEmpty(),
                "checkInDate" to if (checkIn == null) "" else checkIn.format(DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US)),
                "reservationState" to reservationStatus,
                "currentPlaces" to currentPlaces,
                "creditsToNextTierLevel" to creditsToNextTierLevel,
                "currentMarket" to market,
                "velverelRewardsNumber" to rewardsNumber,
                "tierLevel" to tierLevel.orEmpty(),
                "tierCredits" to tierCredits.orEmpty(),
                "appVersion" to appVersion
            )
        ).build()

        // Added to the built object's profile map after build(), alongside the mbox parameters.
        params.profileParameters["at_property"] = "YOUR_AT_PROPERTY_TOKEN"

        val resp = TargetFetcher.fetchTargetContent(sectionIds, params)

        // Cleared before the response is inspected, so after a Failure the list is empty and the
        // next call cannot take the cache path.
        sections.clear()

        when (resp) {
            is TargetRepository.TargetResult.Success<*> -> {
                val contents = resp.value as List<*>
                for (i in 0 until contents.size) {
                    try {
                        val list: ArrayList<TargetMobileCard> = arrayListOf()
                        // The i-th content string is paired with sectionIds[i], which tags every
                        // card built from it.
                        val respData = Gson().fromJson(contents[i] as String, AdobeTargetLocationSectionResponse::class.java)
                        respData.offers?.forEach {
                            list.add(
                                TargetMobileCard(
                                    it?.title.orEmpty(),
                                    it?.actionUrl.orEmpty(),
                                    it?.imageUrl?.let {
                                        // Image paths are resolved against the given environment;
                                        // a missing image becomes "".
                                        resolveImageUrl(it, environment)
                                    }.orEmpty(),
                                    null,
                                    "",
                                    it?.propertyCode.orEmpty(),
                                    it?.id.orEmpty(),
                                    sectionIds[i],
                                    it?.lorvalinId
                                )
                            )
                        }
                        // A section is still added when offers is null, with an empty card list.
                        sections.add(
                            HomeCardItem.HomeTargetSection(
                                respData.sectionTitle.orEmpty(), list
                            )
                        )
                    } catch (e: Exception) {
                        // A parse error, or an index beyond sectionIds, skips only this section,
                        // so fewer sections than contents can be returned.
                        Logger.logDebug(
                            "target location section", "Exception: $e"
                        )
                    }
                }
                Logger.logDebug("target location section Response", "Size ${sections.size}")

                cached?.let {
                    // Expiry becomes now plus cachePeriod, one hour here, even if every section
                    // failed; an empty list still fails the hit check.
                    it.cacheTimeMillis = it.cachePeriod + System.currentTimeMillis()
                }
            }

            is TargetRepository.TargetResult.Failure -> {
                Logger.logDebug(
                    "target location section", "Call Failure"
                )
                // The failure is passed through unchanged and the expiry is left as it was.
                return resp
            }
        }

        // Returns the shared list, not a copy.
        return TargetRepository.TargetResult.Success(sections)
    }
}
