/*
 * Retrofit interface that asks for an OAuth client-credentials access token, sending the caller's
 * Authorization header value as given.
 */
package api;

import com.velverel.playbytr.opentable.OpenTableAccessToken;

import retrofit2.Call;

import retrofit2.http.Header;
import retrofit2.http.POST;

public interface OpenTableAuthApi {
    @POST("api/v2/oauth/token?grant_type=client_credentials")
    Call<OpenTableAccessToken> requestToken(@Header("Authorization") String basic);
}
