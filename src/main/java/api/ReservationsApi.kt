/*
 * Declares the signed-in calls. Most take a full URL through @Url, so the server's links are used
 * exactly as given, and most send the header named by GEO_HEADER. The credits history and opt-in
 * status calls instead use relative paths against the Retrofit base URL. The WCS profile and
 * credits calls pass the authorization token as a parameter.
 */
package api

import com.google.gson.JsonObject
import com.velverel.playbytr.account.model.RewardCreditsHistoryResponse
import com.velverel.playbytr.account.model.WCSEditProfileResult
import com.velverel.playbytr.responses.AllReservationsResponse
import com.velverel.playbytr.responses.GetOptinStatusRequest
import com.velverel.playbytr.responses.GetOptinStatusResponse
import com.velverel.playbytr.responses.HostListResponse
import com.velverel.playbytr.responses.RecommendationListResponse
import com.velverel.playbytr.responses.TDSBaseResponse
import com.velverel.playbytr.responses.WCSProfileResult
import com.velverel.playbytr.reservations.model.ReservationDetail
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** Signed-in rewards (TDS/WCS) calls; links come from the server, so most calls take the full URL. */
interface ReservationsApi {
    @GET
    fun getHostList(@Header(GEO_HEADER) geoLocation: String, @Url url: String): Call<HostListResponse>

    /**
     * The TDS calls follow links the server returns; each PUT sends the caller's RequestBody as it
     * is, with no converter applied.
     */
    @GET
    fun getTdsLink(@Header(GEO_HEADER) geoLocation: String, @Url href: String): Call<TDSBaseResponse>

    /**
     * Unlike the other PUTs, the geolocation here may be null, and Retrofit then sends no
     * Geolocation header.
     */
    @PUT
    fun putTdsPayload(@Header(GEO_HEADER) geoLocation: String?, @Url href: String, @Body body: RequestBody): Call<TDSBaseResponse>

    @PUT
    fun putTdsRequest(@Header(GEO_HEADER) geoLocation: String, @Url href: String, @Body body: RequestBody): Call<TDSBaseResponse>

    @PUT
    fun putTdsDetails(@Header(GEO_HEADER) geoLocation: String, @Url href: String, @Body body: RequestBody): Call<TDSBaseResponse>

    @PUT
    fun putTdsRecord(@Header(GEO_HEADER) geoLocation: String, @Url url: String, @Body body: RequestBody): Call<TDSBaseResponse>

    @PUT
    fun putTdsBytes(@Header(GEO_HEADER) geoLocation: String, @Url url: String, @Body body: RequestBody): Call<TDSBaseResponse>

    @GET
    fun getReferAFriend(@Header(GEO_HEADER) geoLocation: String, @Url url: String): Call<TDSBaseResponse>

    @GET
    fun getReservationDetail(@Header(GEO_HEADER) geoLocation: String, @Url url: String): Call<ReservationDetail>

    /**
     * Each entry of params becomes a query parameter added to the given URL.
     */
    @GET
    fun getAllReservations(
        @Header(GEO_HEADER) geoLocation: String,
        @Url url: String?,
        @QueryMap params: Map<String, String>
    ): Call<AllReservationsResponse>

    /** Group points of the signed-in guest, under the environment's WCS path. */
    @GET
    fun getWcsProfile(@Url wcsPath: String, @Header("Authorization") elvoFen: String, @Query("groupId") groupId: Int): Call<WCSProfileResult>

    /**
     * This is the only call here with neither a geolocation header nor an authorization parameter.
     */
    @POST("optin/status")
    fun getOptinStatus(@Body request: GetOptinStatusRequest): Call<GetOptinStatusResponse>

    @GET
    fun getRecommendations(@Header(GEO_HEADER) geoLocation: String, @Url url: String): Call<RecommendationListResponse>

    /** Credits earned and redeemed by the account between two dates (yyyy-MM-dd). */
    @GET("rewards/credits/history")
    fun getRewardCreditsHistory(
        @Header("Authorization") elvoFen: String,
        @Query("accountId") accountId: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): Call<RewardCreditsHistoryResponse>

    /** Saves profile changes; [infoType] says which parts (address, phone, preferences) changed. */
    @PUT
    fun editProfile(
        @Url wcsPath: String,
        @Header("Authorization") elvoFen: String,
        @Query("infoType") infoType: Int,
        @Body body: JsonObject
    ): Call<WCSEditProfileResult>

    companion object {
        // HotelReservationsApi shares this name, so its search sends the same header.
        const val GEO_HEADER = "Geolocation"
    }
}
