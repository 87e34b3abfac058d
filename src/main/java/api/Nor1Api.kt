package api

import com.velverel.playbytr.nor1.model.Nor1AvailabilityRequest
import com.velverel.playbytr.nor1.model.Nor1AvailabilityResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/** Room-upgrade offers; the address (staging or production) comes from the remote config. */
interface Nor1Api {
    @POST
    fun postNor1Availability(@Url url: String, @Body request: Nor1AvailabilityRequest): Call<Nor1AvailabilityResponse>
}
