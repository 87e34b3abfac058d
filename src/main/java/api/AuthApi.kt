package api

import com.velverel.playbytr.responses.ClientTokenResponse
import com.velverel.playbytr.responses.NewLoginResponse
import com.velverel.playbytr.responses.PatronRefreshTokenResponse
import com.velverel.playbytr.responses.WCSKLoginRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/** Sign-in and OAuth token calls of the rewards server; token paths come from the Environment. */
interface AuthApi {
    @GET
    fun fetchUrl(@Url url: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST
    fun fetchClientToken(
        @Url tokenPath: String,
        @Header("Authorization") basicAuth: String,
        @Field("grant_type") grantType: String,
        @Field("scope") scope: String
    ): Call<ClientTokenResponse>

    @FormUrlEncoded
    @POST
    fun refreshElvoFen(
        @Url tokenPath: String,
        @Header("Authorization") basicAuth: String,
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String
    ): Call<PatronRefreshTokenResponse>

    /** Signs a guest in with account name and password; [velverelPass] is the app's pass key. */
    @POST("login")
    fun login(@Header("X-Velverel-Pass") velverelPass: String, @Body request: WCSKLoginRequest): Call<NewLoginResponse>
}
