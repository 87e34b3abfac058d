/*
 * Gathers the digital key state of one reservation into a single analytics model. buildKeyState is
 * the only public entry point. It returns null for a null reservation. Otherwise it calls each
 * injected checker once and adds two private results: an MFA and verification label, and whether
 * check-in is today or earlier with rooms assigned. Each call is a suspend call made in argument
 * order, so a slow checker delays the whole model.
 */
package app.rewards2

import app.model.reservation.ReservationDates
import app.util3.LocalDateUtils
import com.velverel.playbytr.ekey.domain.models.DigitalKeyStateAnalyticModel
import com.velverel.playbytr.reservations.entity.HotelReservation
import java.time.LocalDate
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DigitalKeyStateAnalyzer: KoinComponent {
    private val keyStore by inject<CanIssueDigitalKeyChecker>()
    private val disclosureService by inject<DigitalKeyDisclosureService>()
    private val verificationStatus by inject<TrvChecker>()
    private val mfaSettings by inject<FeatureFlags>()
    private val eligibilityChecker by inject<CacheKeyFetcher>()

    // Returns null when MFA is enabled and the user is verified
    private suspend fun fetchMfaStatus(): String? {
        val mfaEnabled = mfaSettings.isEnabled()
        val isVerified = verificationStatus.isTrvCode()

        // The combined case must come first, or it would be reported as just "noMFA". For example,
        // flag off and unverified gives "unverifiedAndNoMFA", while flag on and unverified gives
        // "unverified".
        return when {
            !mfaEnabled && !isVerified -> "unverifiedAndNoMFA"
            !mfaEnabled -> "noMFA"
            !isVerified -> "unverified"
            else -> null
        }
    }

    private fun hasRoomsToday(reservation: HotelReservation?): Boolean {
        if (reservation == null) return false
        val localDate = ReservationDates.checkInDateTime(reservation)?.toLocalDate()
        // An arrival dated today or earlier passes this check; a later or missing arrival returns
        // false before the rooms are looked at.
        val isTodayOrBefore = localDate != null && LocalDateUtils.isOnOrBeforeDate(localDate, LocalDate.now())

        if (!isTodayOrBefore) return false

        // A null or empty room list gives false, even on the check-in day.
        return !reservation.hotelRooms.isNullOrEmpty()
    }

    suspend fun buildKeyState(reservation: HotelReservation?): DigitalKeyStateAnalyticModel? {
        if (reservation == null) return null
        return DigitalKeyStateAnalyticModel(
            reservation.id,
            reservation.propertyCode,
            ReservationDates.checkInDateTime(reservation)?.toLocalDate().toString(),
            fetchMfaStatus(),
            disclosureService.isDisclosed(reservation.id),
            eligibilityChecker.fetchKey(reservation.id),
            hasRoomsToday(reservation),
            keyStore.canIssueDigitalKey(reservation.id)
        )
    }

}
