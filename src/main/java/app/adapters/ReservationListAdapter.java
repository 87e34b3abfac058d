/*
 * When the input object has a ReservationList member, returns a new object that holds only that
 * member's linkList, hotelReservation, restaurantReservation and eventReservation. Otherwise the
 * input passes through unchanged.
 */
package app.adapters;

import com.velverel.playbytr.retrofitnetwork.basetypeadapters.DelegatingTypeAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

// Unwraps an enclosing ReservationList object.
public class ReservationListAdapter extends DelegatingTypeAdapter {
    @Override
    public JsonElement modifyAsJsonElement(JsonElement src) {
        // The input must be a JSON object, and ReservationList, when present, must be an object
        // too, since both are cast.
        JsonObject reservationObject = (JsonObject)src;
        if (reservationObject.has("ReservationList")) {
            // Copy the known reservation fields out of the wrapper object.
            JsonObject objectWithoutList = new JsonObject();
            JsonObject list = (JsonObject)reservationObject.get("ReservationList");
            // Any other member of ReservationList, and every other member of the outer object, is
            // dropped. Absent members are simply left out.
            if (list.has("linkList")) {
                objectWithoutList.add("linkList", list.get("linkList"));
            }
            if (list.has("hotelReservation")) {
                objectWithoutList.add("hotelReservation", list.get("hotelReservation"));
            }
            if (list.has("restaurantReservation")) {
                objectWithoutList.add("restaurantReservation", list.get("restaurantReservation"));
            }
            if (list.has("eventReservation")) {
                objectWithoutList.add("eventReservation", list.get("eventReservation"));
            }
            return objectWithoutList;
        } else {
            return src;
        }
    }
}
