/*
 * Lifts url out of nested thumbnail and featuredImage objects into thumbnailUrl and
 * featuredImageUrl, working in place. A null input is replaced by an empty object.
 */
package app.adapters;

import com.velverel.playbytr.retrofitnetwork.basetypeadapters.DelegatingTypeAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class ThumbnailAdapter extends DelegatingTypeAdapter {

    @Override
    public JsonElement modifyAsJsonElement(JsonElement src) {
        JsonObject result = (JsonObject) src;
        if (result == null) {
            result = new JsonObject();
        }

        Map<String, String> keyMap = new HashMap<>();
        keyMap.put("url", "thumbnailUrl");
        JsonFlattener.renameAndFlatten("thumbnail", result, keyMap);

        // put replaces the url mapping, so the second flatten renames url to a different key.
        // Other members of both objects keep their names.
        keyMap.put("url", "featuredImageUrl");
        JsonFlattener.renameAndFlatten("featuredImage", result, keyMap);

        return result;
    }

}
