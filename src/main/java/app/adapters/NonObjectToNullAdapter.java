package app.adapters;

import com.velverel.playbytr.retrofitnetwork.basetypeadapters.DelegatingTypeAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

/*
 * Converts anything that's *not an object* into JSON null, so that fields with a variable
 * shape are read as Java null instead of failing to parse.
 */
public class NonObjectToNullAdapter extends DelegatingTypeAdapter {
    @Override
    public JsonElement modifyAsJsonElement(JsonElement src) {
        // Arrays, primitives and JsonNull all become JsonNull.
        if (!src.isJsonObject()) {
            return JsonNull.INSTANCE;
        }

        return src;
    }
}
