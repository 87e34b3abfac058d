/*
 * Always returns a new object whose property field is an array. An array input becomes that array,
 * and any other element is wrapped as its single item, so one property and many properties read
 * the same way.
 */
package app.adapters;

import com.velverel.playbytr.retrofitnetwork.basetypeadapters.DelegatingTypeAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class PropertyWrapAdapter extends DelegatingTypeAdapter {

    @Override
    public JsonElement modifyAsJsonElement(JsonElement src) {
        JsonObject result = new JsonObject();
        if (src instanceof JsonArray) {
            result.add("property", src);
            return result;
        }

        JsonArray nestedProperty = new JsonArray();
        nestedProperty.add(src);
        result.add("property", nestedProperty);
        return result;
    }
}
