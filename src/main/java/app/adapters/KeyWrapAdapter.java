/*
 * Wraps a JSON array in a new object under the key given at construction, so a bare array can be
 * read as an object with one list field. A value that is not an array passes through unchanged.
 */
package app.adapters;

import com.velverel.playbytr.retrofitnetwork.basetypeadapters.DelegatingTypeAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class KeyWrapAdapter extends DelegatingTypeAdapter {
    private String key;

    public KeyWrapAdapter(String key) {
        this.key = key;
    }

    @Override
    public JsonElement modifyAsJsonElement(JsonElement src) {
        if (!src.isJsonArray()) {
            return src;
        }

        JsonObject wrapper = new JsonObject();
        wrapper.add(key, src);
        return wrapper;
    }
}
