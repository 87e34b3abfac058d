/*
 * Builds an Android Bundle that describes a hotel reservation along with its stored eKey
 * credentials, which are loaded from the injected repository on the IO dispatcher. Both entry
 * points write the same string keys: one takes a Reservation object and the other takes its four
 * fields directly. When no eKey entity is stored, the token keys hold null and the expiry is
 * computed against the current time.
 */
package app.rewards2

import android.os.Bundle
import app.ekey.EKeyCytemexRepository
import app.util3.secondsOverdue
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.reservations.entity.Reservation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.time.LocalDateTime

class EkeyBundleBuilder : KoinComponent {
    /**
     * The Koin delegate resolves the repository lazily, on first access.
     */
    private val ekeyRepository: EKeyCytemexRepository by inject()

    suspend fun fetchReservationBundle(reservation: Reservation?): Bundle = withContext(Dispatchers.IO) {
        Bundle().apply {
            // Only hotel reservations carry eKey data; others yield an empty bundle
            if (reservation !is HotelReservation) return@withContext Bundle()

            val ekeyEntity = ekeyRepository.loadEntity(reservation.id)
            putString("hotelReservationId", reservation.id)
            putString("hotelReservationPropertyCode", reservation.propertyCode)
            putString("hotelReservationConfirmationCode", reservation.confirmationCode)
            putString("hotelReservationArrivalDate", reservation.scheduledCheckIn)
            putString("accessGrantId", ekeyEntity?.accessGrantId)
            putString("accessToken", ekeyEntity?.accessToken)
            // With no entity or no expiration, both arguments are taken from the current time, so
            // the stored value covers a near-zero interval. It is stored as the decimal string
            // from toString().
            putString(
                "expiresIn", secondsOverdue(
                    LocalDateTime.now(), ekeyEntity?.accessTokenExpiration ?: LocalDateTime.now()
                ).toString()
            )
            putString("refreshToken", ekeyEntity?.refreshToken)
        }
    }

    /**
     * This writes the same keys as fetchReservationBundle but skips the hotel-type check, so every
     * call looks up the given id.
     */
    suspend fun fetchHotelBundle(
        id: String,
        propertyCode: String,
        confirmationCode: String,
        scheduledCheckIn: String
    ): Bundle =
        withContext(Dispatchers.IO) {
            Bundle().apply {
                // A null entity leaves accessGrantId, accessToken and refreshToken stored as null
                // strings.
                val ekeyEntity = ekeyRepository.loadEntity(id)
                putString("hotelReservationId", id)
                putString("hotelReservationPropertyCode", propertyCode)
                putString("hotelReservationConfirmationCode", confirmationCode)
                putString("hotelReservationArrivalDate", scheduledCheckIn)
                putString("accessGrantId", ekeyEntity?.accessGrantId)
                putString("accessToken", ekeyEntity?.accessToken)
                putString(
                    "expiresIn", secondsOverdue(
                        LocalDateTime.now(), ekeyEntity?.accessTokenExpiration ?: LocalDateTime.now()
                    ).toString()
                )
                putString("refreshToken", ekeyEntity?.refreshToken)
            }
        }
}
