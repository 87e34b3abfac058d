/*
 * Retrofit interface for the booking calls: availability lookup, slot locking, and creating,
 * modifying and cancelling reservations; each method returns a Call that the caller must execute
 * or enqueue.
 */
package api;

import com.velverel.playbytr.opentable.OpenTableBookingRequestBody;
import com.velverel.playbytr.opentable.OpenTableBookingResponse;
import com.velverel.playbytr.opentable.OpenTableCancelRequestBody;
import com.velverel.playbytr.opentable.OpenTableModifyRequestBody;
import com.velverel.playbytr.opentable.OpenTableSlotLockResponse;

import app.opentable.OpenTableAvailabilityResponse;
import app.opentable.OpenTableSlotLockRequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OpenTableBookingApi {
    /**
     * Cancel and modify use the same PUT path with the same path parameter, so only the request
     * body type tells the two calls apart.
     */
    @PUT("booking/reservations/{rid-confirmationId}")
    Call<Void> cancelReservation(@Path("rid-confirmationId") String confirmationId, @Body OpenTableCancelRequestBody body);

    /**
     * The leading slash makes Retrofit resolve this path against the host root instead of the base
     * URL's path, unlike the other endpoints here, which are relative.
     */
    @GET("/availability/{rid}")
    @Headers("Content-Type: application/json")
    Call<OpenTableAvailabilityResponse> getAvailability(@Path("rid") String restaurantId, @Query("start_date_time") String startDateTime, @Query("forward_minutes") int forwardMinutes, @Query("backward_minutes") int backwardMinutes, @Query("party_size") int partySize, @Query("include_credit_card_results") boolean creditCardResults);

    /**
     * Adds an explicit JSON Content-Type header; the body itself is serialized by whatever
     * converter the Retrofit instance uses.
     */
    @POST("booking/slot_locks")
    @Headers("Content-Type: application/json")
    Call<OpenTableSlotLockResponse> lockSlots(@Body OpenTableSlotLockRequestBody slotLockRequest);

    @POST("booking/reservations")
    Call<OpenTableBookingResponse> createReservation(@Body OpenTableBookingRequestBody booking);

    @PUT("booking/reservations/{rid-confirmationId}")
    Call<OpenTableBookingResponse> modifyReservation(@Path("rid-confirmationId") String confirmationId, @Body OpenTableModifyRequestBody body);
}
