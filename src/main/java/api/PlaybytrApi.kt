/*
 * Declares the experiences calls and the mobile status post; their relative paths resolve against
 * the Retrofit base URL.
 */
package api

import com.google.gson.JsonObject
import com.velverel.playbytr.network.model.MobileStatus
import com.velverel.playbytr.network.model.MobileStatusRequestBody
import com.velverel.playbytr.responses.ConfigResponse
import com.velverel.playbytr.responses.RestaurantResponse
import com.velverel.playbytr.responses.ShowResponse
import com.velverel.playbytr.responses.ThingsToDoResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Rewards experiences API: a destination's attractions, the app's config and the service status. */
interface PlaybytrApi {
    /**
     * A null destination leaves the query parameter out, so the request then carries no
     * destination.
     */
    @GET("experiences/thingstodo")
    fun getThingsToDo(@Query("destination") destination: String?): Call<ThingsToDoResponse>

    @GET("experiences/restaurants")
    fun getRestaurants(@Query("destination") destination: String?): Call<RestaurantResponse>

    /**
     * The id fills the path segment; for example, 42 gives experiences/restaurants/42.
     */
    @GET("experiences/restaurants/{id}")
    fun getRestaurant(@Path("id") restaurantId: String): Call<RestaurantResponse>

    /**
     * Shows follow the same null-destination rule as things to do and restaurants.
     */
    @GET("experiences/shows")
    fun getShows(@Query("destination") destination: String?): Call<ShowResponse>

    @GET("experiences/config")
    fun getConfig(): Call<ConfigResponse>

    /**
     * A null token leaves the Authorization header out.
     */
    @POST("mobile/status")
    fun getMobileStatus(@Body body: MobileStatusRequestBody?, @Header("Authorization") token: String?): Call<MobileStatus>
}
