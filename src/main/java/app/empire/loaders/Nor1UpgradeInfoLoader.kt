/*
 * Builds a map from hotel reservation id to Nor1 upgrade status for a list of reservation view
 * states, running on the IO dispatcher. It reads the Nor1 config first and returns an empty map
 * when Nor1 is disabled. Otherwise it keeps hotel reservations that are eligible within the
 * config's cutoff window, looks up each one's cached detail and asks GetNor1AvailabilityUseCase
 * for availability. Only successful results enter the map, and failures are just logged. The
 * repository cache is cleaned up after all lookups.
 */
package app.empire.loaders

import app.nor1.Nor1Repository
import app.reservations.cache.ReservationCache
import app.util3.Logger
import com.velverel.playbytr.nor1.model.Nor1Status
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.reservations.ui.ReservationViewState
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class Nor1UpgradeInfoLoader(
    private val nor1Repo: Nor1Repository,
    private val getNor1Availability: GetNor1AvailabilityUseCase,
) {
    suspend fun loadNor1UpgradeInfo(reservations: List<ReservationViewState>): Map<String, Nor1Status> =
        withContext(Dispatchers.IO) {
            // This map is filled one reservation at a time, so a repeated reservation id
            // overwrites the earlier entry.
            val nor1UpgradeInfo: MutableMap<String, Nor1Status> = mutableMapOf()

            val nor1Config = nor1Repo.getConfig()
            Logger.logDebug(
                "my_reservations_list_tag",
                "nor1Config map: ${nor1Config.isEnabled}, ${nor1Config.cutoffWindowHours}, ${nor1Config.productionUrl}"
            )

            if (nor1Config.isEnabled.not()) {
                Logger.logInfo("Reservations", "loadNor1UpgradeInfo: Nor1 is disabled.")
                return@withContext nor1UpgradeInfo
            }

            // filter out the reservations which are eligible for Nor1 upgrade
            reservations.mapNotNull { it.reservation as? HotelReservation }
                .filter { it.isNor1UpgradeEligible(nor1Config.cutoffWindowHours.toLong()) }
                .also { Logger.logWarning("Reservations", "loadNor1UpgradeInfo: ${it.size} Nor1 potential reservations.") }
                .forEach { reservation ->
                    val reservationDetail = ReservationCache.getHotelReservationDetail(reservation)

                    // A reservation with no cached detail is skipped without logging, so it never
                    // appears in the result.
                    if (reservationDetail != null) {
                        when (val opResult = getNor1Availability.getNor1Availability(reservation, reservationDetail)) {
                            is OpResult.Successful -> opResult.data.let {  nor1Status ->
                                nor1UpgradeInfo[reservation.id] = nor1Status
                                Logger.logDebug("Reservations", "loadNor1UpgradeInfo: reservation: ${reservation.id}, status: ${nor1Status.success}")
                            }
                            is OpResult.Failure -> Logger.logInfo("Reservations", "loadNor1UpgradeInfo: reservation: ${reservation.id}, error: ${opResult.error}")
                        }
                    }
                }

            // This runs only on the enabled path, because the early return for disabled Nor1 skips
            // this cleanup.
            nor1Repo.cleanupCache()

            return@withContext nor1UpgradeInfo
        }
}
