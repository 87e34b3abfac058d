/*
 * Declares the reservation search by confirmation number and last name, which is sent to a full
 * URL with the geolocation header.
 */
package api

import com.velverel.playbytr.responses.AllReservationsResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

/** Reservation look-up that works without signing in (confirmation code and last name). */
interface HotelReservationsApi {
    /**
     * Retrofit leaves out a query parameter whose value is null, so businessEntity and checkIn are
     * optional.
     */
    @GET
    fun searchHotelReservations(
        @Header(ReservationsApi.GEO_HEADER) geoLocation: String,
        @Url url: String,
        @Query("confirmationNumber") confirmation: String,
        @Query("lastName") lastName: String,
        @Query("businessEntity") businessEntity: String?,
        @Query("checkIn") checkIn: String?
    ): Call<AllReservationsResponse>
}
