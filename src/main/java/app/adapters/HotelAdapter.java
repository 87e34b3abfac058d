/*
 * Adds hotel-specific keys on top of ObjectFieldAdapter's reshaping. url becomes learnMoreURL, the
 * isBookable flag is replaced by its inverse under hideBookable, and the fields of a nested
 * address object are renamed.
 */
package app.adapters;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

public class HotelAdapter extends ObjectFieldAdapter {
    @Override
    public JsonElement modifyAsJsonElement(JsonElement src) {
        JsonObject result = (JsonObject)super.modifyAsJsonElement(src);
        Map<String, String> keyMap = new HashMap<>();
        keyMap.put("url", "learnMoreURL");
        JsonFlattener.renameKeys(result, keyMap);

        // A missing isBookable counts as not bookable, so hideBookable is true. An isBookable of
        // true gives a hideBookable of false.
        if (!result.has("isBookable")) {
            result.add("hideBookable", new JsonPrimitive(true));
        } else {
            boolean isBookable = result.get("isBookable").getAsBoolean();
            result.remove("isBookable");
            result.add("hideBookable", new JsonPrimitive(!isBookable));
        }

        JsonElement address = result.get("address");
        if (address != null && address.isJsonObject()) {
            keyMap.clear();
            keyMap.put("street", "address1");
            // city maps to itself, which renameKeys skips, so only street, state and zip are
            // actually renamed.
            keyMap.put("city", "city");
            keyMap.put("state", "stateprovince");
            keyMap.put("zip", "zipcode");
            JsonObject addressObject = address.getAsJsonObject();
            JsonFlattener.renameKeys(addressObject, keyMap);
        }

        return result;
    }
}
