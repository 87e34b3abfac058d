/*
 * After ObjectFieldAdapter's reshaping, lifts the members of venue with name renamed to venue. It
 * also turns comingSoon into a boolean that is true only for the string "true", and normalizes
 * dateranges to an array of objects.
 */
package app.adapters;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class VenueAdapter extends ObjectFieldAdapter {
    @Override
    public JsonElement modifyAsJsonElement(JsonElement src) {
        JsonObject result = (JsonObject)super.modifyAsJsonElement(src);
        Map<String, String> keyMap = new HashMap<>();
        keyMap.put("name", "venue");
        JsonFlattener.renameAndFlatten("venue", result, keyMap);

        if (result.has("comingSoon")) {
            String value = result.get("comingSoon").getAsString();
            result.remove("comingSoon");
            result.addProperty("comingSoon", value.equals("true"));
        }

        if (result.has("dateranges")) {
            filterObjectField(result, "dateranges");
        }

        return result;
    }
}
