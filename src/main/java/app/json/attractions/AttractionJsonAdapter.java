/*
 * Reshapes a settings JSON tree before it is deserialized, sorting each entry under "mobilecard"
 * into an attraction list chosen by its content type. The entry point modifyAsJsonElement picks
 * the object to work on, turns a single card into a one-element array, renames each card's keys,
 * and hands each card to appendToArray. appendToArray builds the per-type arrays on that same
 * object, and the object is edited in place and returned.
 */
package app.json.attractions;

import android.text.TextUtils;

import app.adapters.JsonFlattener;

import com.velverel.playbytr.retrofitnetwork.basetypeadapters.DelegatingTypeAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class AttractionJsonAdapter extends DelegatingTypeAdapter {

    /**
     * Adds value to the array under key, creating the array on first use. If key already holds
     * something other than an array, the value is dropped.
     */
    private void appendToArray(JsonObject attractions, String key, JsonObject value) {
        if (attractions.has(key)) {
            JsonElement arrayElement = attractions.get(key);
            if (arrayElement != null && arrayElement.isJsonArray()) {
                JsonArray array = (JsonArray) arrayElement;
                array.add(value);
                attractions.add(key, array);
            }
        } else {
            JsonArray array = new JsonArray();
            array.add(value);
            attractions.add(key, array);
        }
    }

    // Sorts the "mobilecard" entries into attraction lists keyed by their content type.
    @Override
    public JsonElement modifyAsJsonElement(JsonElement jsonElement) {

        // Callers must pass a JSON object, or this cast throws ClassCastException.
        JsonObject settings = (JsonObject) jsonElement;

        // When a "harrahs" object exists, all later work happens inside it, and that nested object
        // is what gets returned, not the outer one.
        if (settings.has("harrahs")) {
            JsonElement harrahs = settings.get("harrahs");
            if (harrahs != null && harrahs.isJsonObject()) {
                settings = (JsonObject) harrahs;
            }
        }

        // A lone card object is wrapped in a one-element array so the loop below handles both
        // shapes the same way.
        if (settings.has("mobilecard")) {
            JsonElement galmeVel = settings.get("mobilecard");
            if (galmeVel != null) {
                if (galmeVel.isJsonObject()) {
                    JsonArray array = new JsonArray();
                    array.add(galmeVel);
                    settings.add("mobilecard", array);
                }
            }
            JsonElement galmeVelArray = settings.get("mobilecard");
            if (galmeVelArray != null && galmeVelArray.isJsonArray()) {
                JsonArray array = (JsonArray) galmeVelArray;
                Map<String, String> keyMap = new HashMap<String, String>();
                for (int i = 0; i < array.size(); i++) {
                    JsonElement arrayChild = array.get(i);
                    if (arrayChild.isJsonObject()) {
                        JsonObject object = (JsonObject) arrayChild;

                        // The content type is read before the keys are renamed.
                        String contentType = getStringIfAvailable(object, "contentType");

                        // One map is reused for every card and refilled on each pass.
                        keyMap.clear();
                        keyMap.put("propCode", "property");
                        JsonFlattener.renameKeys(object, keyMap);

                        // For example, {contentType:"thingstodo", type:"nightlife"} lands in
                        // nightLifeAttractions, and a plain "thingstodo" lands in
                        // thingsToDoAttractions. A content type that matches no branch adds the
                        // card to no list.
                        if (!TextUtils.isEmpty(contentType)) {
                            String type = getStringIfAvailable(object, "type");
                            if (contentType.equals("thingstodo") && type != null && type.equals("nightlife")) {
                                appendToArray(settings, "nightLifeAttractions", object);
                            } else if (contentType.equals("thingstodo")) {
                                appendToArray(settings, "thingsToDoAttractions", object);
                            } else if (contentType.equals("property")) {
                                appendToArray(settings, "hotelAttractions", object);
                            } else if (contentType.equals("game")) {
                                appendToArray(settings, "gamingAttractions", object);
                            } else if (contentType.equals("restaurant")) {
                                appendToArray(settings, "restaurantAttractions", object);
                            } else if (contentType.equals("event")) {
                                appendToArray(settings, "showAttractions", object);
                            } else if (contentType.equals("nightlife")) {
                                appendToArray(settings, "nightLifeAttractions", object);
                            }
                        } else {
                            appendToArray(settings, "noTypeAttractions", object);
                        }
                    }

                }
                // The source array is removed only when it was an array, so cards with an
                // unmatched type are gone after this. A primitive "mobilecard" value is left in
                // place.
                settings.remove("mobilecard");
            }
        }
        return settings;
    }

}
