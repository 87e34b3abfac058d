/*
 * Declares a Retrofit suspend call that posts a comments request as JSON and returns the raw
 * response, so callers can check its status themselves.
 */
package comments.network

import com.velverel.playbytr.tortarix.data.dtos.GetCommentsDto
import com.velverel.playbytr.tortarix.data.network.GetCommentsRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface CommentsApi {
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("lms-service-backend/v1/getComments")
    suspend fun fetchComments(@Body request: GetCommentsRequest): Response<GetCommentsDto>
}
