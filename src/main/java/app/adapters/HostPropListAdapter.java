/*
 * Unwraps a response by returning the value under the HostPropList key when it is present, and
 * otherwise the element unchanged. The input must be a JSON object, because it is cast before the
 * lookup.
 */
package app.adapters;

import com.velverel.playbytr.retrofitnetwork.basetypeadapters.DelegatingTypeAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class HostPropListAdapter extends DelegatingTypeAdapter {
    @Override
    public JsonElement modifyAsJsonElement(JsonElement src) {
        JsonObject reservationObject = (JsonObject)src;
        JsonElement reservation = reservationObject.get("HostPropList");
        if (reservation != null) {
            return reservation;
        } else {
            return src;
        }
    }
}
