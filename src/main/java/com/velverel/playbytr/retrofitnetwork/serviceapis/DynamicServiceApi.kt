/*
 * Declares a Retrofit interface whose two GET calls take the full request URL at call time and
 * return parsed lowest-rate or room-to-elevator bodies.
 */
package com.velverel.playbytr.retrofitnetwork.serviceapis

import androidx.annotation.Keep
import com.velverel.playbytr.attractions.model.RoomsToElevatorMapping
import com.velverel.playbytr.rates.models.LowestRates
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

@Keep
interface DynamicServiceApi {

    /**
     * The two calls send the same appversion header and differ only in Accept: this one takes any
     * media type, the next asks for JSON.
     */
    @Headers("appversion: 9.9.5", "Accept: */*")
    @GET()
    fun getHotelLowestPriceList(@Url url: String): Call<LowestRates?>

    @Headers("appversion: 9.9.5", "Accept: application/json")
    @GET()
    fun getRoomsToElevatorMapping(@Url url: String): Call<RoomsToElevatorMapping?>
}
