/*
 * Maps a reservation to its attraction: hotel and show reservations are matched by property code
 * against all loaded properties, restaurant reservations are looked up by property code and
 * OpenTable id, and any other kind gives null. The LiveData form runs the same suspend lookup and
 * emits its single result.
 */
package app.empire.loaders

import app.rewards2.PropertyFetcher
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.reservations.entity.Reservation
import com.velverel.playbytr.reservations.entity.RestaurantReservation
import com.velverel.playbytr.reservations.entity.ShowReservation

class ReservationAttractionLoader(
    private val getAllPropertyUiModelsUseCase: PropertyFetcher,
    private val getRestForPropIdAndOpenTableIdUseCase: RestaurantByOpenTableIdFinder,
) {

    fun observeAttraction(reservation: Reservation): LiveData<BaseAttraction?> =
        liveData { emit(findAttraction(reservation)) }

    suspend fun findAttraction(reservation: Reservation): BaseAttraction? {
        if (reservation is HotelReservation || reservation is ShowReservation) {
            val allPropertyUiModels = getAllPropertyUiModelsUseCase.loadAllProperties()
            for (property in allPropertyUiModels) {
                val propCode = property.propCode
                // Matching ignores case, properties with a null code never match, and the first
                // match in load order wins.
                if (propCode?.equals(reservation.propertyCode, ignoreCase = true) ?: false) {
                    return property
                }
            }
        } else if (reservation is RestaurantReservation) {
            return getRestForPropIdAndOpenTableIdUseCase.findRestaurantByOpenTableId(
                reservation.propertyCode,
                reservation.openTableId ?: "",
            )
        }
        return null
    }
}
