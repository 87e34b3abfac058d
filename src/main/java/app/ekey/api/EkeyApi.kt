/*
 * Declares Retrofit POST endpoints for the digital key service. Each method takes a
 * caller-supplied Authorization value and a request body, and sends fixed Origin and Referer
 * headers unless the caller passes other values.
 */
package app.ekey.api

import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKeyDto
import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKeyRequest
import com.velverel.playbytr.ekey.data.models.CytemexSdkTokensDto
import com.velverel.playbytr.ekey.data.models.CytemexSdkTokensRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface EkeyApi {
    /**
     * Returns an unexecuted Call, so nothing is sent until the caller executes or enqueues it.
     */
    @POST("/ekey/canIssueDigitalKey")
    fun canIssueDigitalKey(
        @Header("Authorization") jwt: String,
        @Header("Origin") origin: String = "https://www.resort.example",
        @Header("Referer") referer: String = "https://www.resort.example",
        @Body requestBody: CanIssueDigitalKeyRequest
    ) : Call<CanIssueDigitalKeyDto>

    @POST("/ekey/getCytemexToken")
    fun getCytemexToken(
        @Header("Authorization") jwt: String,
        @Header("Origin") origin: String = "https://www.resort.example",
        @Header("Referer") referer: String = "https://www.resort.example",
        @Body requestBody: CytemexSdkTokensRequest
    ) : Call<CytemexSdkTokensDto>
}
