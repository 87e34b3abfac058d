/*
 * Requests a client-credentials JWT from the token endpoint as a Retrofit form-encoded POST, and
 * returns an unexecuted Call that the caller must execute or enqueue.
 */
package app.auth

import com.velverel.playbytr.oauth.models.CognitoJWTResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface OAuthTokenApi {

    /**
     * Only the Authorization header has to be passed in, because origin, referer, grant type and
     * scope all fall back to fixed defaults.
     */
    @POST("oauth2/token")
    @FormUrlEncoded
    fun getJWT(
        @Header("Authorization") token: String,
        @Header("Origin") origin: String = "https://www.resort.example",
        @Header("Referer") referer: String = "https://www.resort.example",
        @Field("grant_type") grantType: String = "client_credentials",
        @Field("scope") scope: String = "EKeyAPIs/get-cytemex-token:create EKeyAPIs/can-issue-digital-key:update"
    ): Call<CognitoJWTResponse>
}
