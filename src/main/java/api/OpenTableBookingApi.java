package api;

import com.velverel.playbytr.opentable.OpenTableBookingRequestBody;
import com.velverel.playbytr.opentable.OpenTableBookingResponse;
import com.velverel.playbytr.opentable.OpenTableCancelRequestBody;
import com.velverel.playbytr.opentable.OpenTableModifyRequestBody;
import com.velverel.playbytr.opentable.OpenTableSlotLockResponse;

import app.opentable.OpenTableAvailabilityResponse;
import app.opentable.OpenTableSlotLockRequestBody;

import uj.b_2;

import yj.a_2;
import yj.f_2;
import yj.k_2;
import yj.o_2;
import yj.p_2;
import yj.s_2;
import yj.t_2;

public interface OpenTableBookingApi {
    /**
     * Cancel and modify use the same path template and differ only in the request body type.
     */
    @p_2("booking/reservations/{rid-confirmationId}")
    b_2<Void> cancelReservation(@s_2("rid-confirmationId") String confirmationId, @a_2 OpenTableCancelRequestBody body);

    /**
     * Unlike the other paths here, this one starts with a slash. All integer query values are sent
     * as given, with no range checks.
     */
    @f_2("/availability/{rid}")
    @k_2("Content-Type: application/json")
    b_2<OpenTableAvailabilityResponse> getAvailability(@s_2("rid") String restaurantId, @t_2("start_date_time") String startDateTime, @t_2("forward_minutes") int forwardMinutes, @t_2("backward_minutes") int backwardMinutes, @t_2("party_size") int partySize, @t_2("include_credit_card_results") boolean creditCardResults);

    @o_2("booking/slot_locks")
    @k_2("Content-Type: application/json")
    b_2<OpenTableSlotLockResponse> lockSlots(@a_2 OpenTableSlotLockRequestBody slotLockRequest);

    @o_2("booking/reservations")
    b_2<OpenTableBookingResponse> createReservation(@a_2 OpenTableBookingRequestBody booking);

    @p_2("booking/reservations/{rid-confirmationId}")
    b_2<OpenTableBookingResponse> modifyReservation(@s_2("rid-confirmationId") String confirmationId, @a_2 OpenTableModifyRequestBody body);
}
