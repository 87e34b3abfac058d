/*
 * Static helpers that reshape a Gson JsonObject in place. renameKeys moves top-level entries to
 * new keys. renameAndFlatten lifts the members of a nested object into its parent and renames them
 * on the way. flattenProperty is renameAndFlatten with no renames.
 */
package app.adapters;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class JsonFlattener {

    public static void renameKeys(JsonObject obj, Map<String, String> keyMappings) {
        // Iterates over a copy of the entries, because removing and adding keys on the live entry
        // set during iteration would fail. A new key that already exists is overwritten.
        List<Map.Entry<String, JsonElement>> entries = new ArrayList<>(obj.entrySet());
        for (Map.Entry<String, JsonElement> entry : entries) {
            String newKey = keyMappings.get(entry.getKey());
            if (newKey == null || newKey.equals(entry.getKey())) {
                continue;
            }
            JsonElement child = obj.remove(entry.getKey());
            obj.add(newKey, child);
        }
    }

    public static void flattenProperty(String propName, JsonObject obj) {
        renameAndFlatten(propName, obj, new HashMap<String, String>());
    }

    public static void renameAndFlatten(String parentPropName, JsonObject parent, Map<String, String> keyMappings) {
        JsonElement parentProp = parent.get(parentPropName);
        if (parentProp != null && parentProp.isJsonObject()) {
            // The nested object is removed before its members are added. With url mapped to
            // featuredImage, featuredImage {url: x} therefore ends as featuredImage: x in the
            // parent.
            parent.remove(parentPropName);
            // Lifted members overwrite any parent key of the same name, and a member with no
            // mapping keeps its own name.
            for (Map.Entry<String, JsonElement> entry : parentProp.getAsJsonObject().entrySet()) {
                String newKey = keyMappings.get(entry.getKey());
                parent.add(newKey != null ? newKey : entry.getKey(), entry.getValue());
            }
        }
    }
}
