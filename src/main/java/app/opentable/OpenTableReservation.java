/*
 * Holds one OpenTable booking as plain mutable fields behind getters and setters, with no checks
 * on what is set. Each field is null, or zero for the party size, until its setter runs.
 */
package app.opentable;

import androidx.annotation.Nullable;

import java.util.Date;

/** A confirmed OpenTable booking as the confirmation panels show it. */
public class OpenTableReservation {
    private String confirmationNumber;
    private String restaurantId;
    private String venue;
    private String guestName;
    private String email;
    private Date reservationDate;
    private int partySize;

    @Nullable
    public String getConfirmationNumber() { return confirmationNumber; }

    /**
     * The number arrives as an int and is kept as its decimal text. For example, 1234 is stored as
     * "1234", so the getter returns null only before this setter has been called.
     */
    public void setConfirmationNumber(int number) { confirmationNumber = String.valueOf(number); }

    @Nullable
    public String getRestaurantId() { return restaurantId; }

    public void setRestaurantId(String restaurantId) { this.restaurantId = restaurantId; }

    @Nullable
    public String getVenue() { return venue; }

    public void setVenue(String venue) { this.venue = venue; }

    @Nullable
    public String getGuestName() { return guestName; }

    public void setGuestName(String guestName) { this.guestName = guestName; }

    @Nullable
    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }

    @Nullable
    public Date getReservationDate() { return reservationDate; }

    public void setReservationDate(Date reservationDate) { this.reservationDate = reservationDate; }

    public int getPartySize() { return partySize; }

    public void setPartySize(int partySize) { this.partySize = partySize; }
}
