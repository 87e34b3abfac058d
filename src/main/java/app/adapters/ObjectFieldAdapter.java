/*
 * Reshapes a nested content object into flat fields before Gson binds it. modifyAsJsonElement
 * renames keys and lifts nested objects such as location, category, thumbnail, featuredImage,
 * social and facts into the top level. It then normalizes hours, learnMoreURL, images and
 * secondaryImageUrl, and turns displayMobileApp into a boolean. The subclasses here call it first
 * and then add their own changes, and they reuse filterObjectField for other list fields.
 */
package app.adapters;

import com.velverel.playbytr.retrofitnetwork.basetypeadapters.DelegatingTypeAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ObjectFieldAdapter extends DelegatingTypeAdapter {

    /**
     * Normalizes one field to a JSON array of objects. An array keeps only its object elements, an
     * object is replaced by the array of its object-valued members in entry order, and any other
     * value becomes null. A missing field is left alone.
     */
    protected void filterObjectField(JsonObject result, String fieldName) {
        JsonElement rawElement = result.get(fieldName);
        if (rawElement != null) {
            if (rawElement.isJsonArray()) {
                JsonArray filtered = new JsonArray();

                JsonArray listElement = (JsonArray)rawElement;
                for (int i = 0; i < listElement.size(); i++) {
                    JsonElement element = listElement.get(i);
                    if (element != null && element.isJsonObject()) {
                        filtered.add(element);
                    }
                }

                result.remove(fieldName);
                result.add(fieldName, filtered);
            } else if (rawElement.isJsonObject()) {
                // For example, {"mon": {...}, "note": "x"} becomes [{...}], and the member names
                // are dropped.
                Set<Map.Entry<String, JsonElement>> fields = ((JsonObject)rawElement).entrySet();

                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonElement> field : fields) {
                    JsonElement el = field.getValue();
                    if (el instanceof JsonObject) {
                        list.add(el);
                    }
                }
                result.remove(fieldName);
                result.add(fieldName, list);
            } else {
                // Neither an array nor an object -- set to null.
                result.remove(fieldName);
                // Gson stores a Java null as JsonNull, so the key stays present with a null value.
                result.add(fieldName, null);
            }
        }
    }

    @Override
    public JsonElement modifyAsJsonElement(JsonElement src) {
        // The input must be a JSON object. It is cast, changed in place and returned as the same
        // instance.
        JsonObject result = (JsonObject)src;
        Map<String, String> keyMap = new HashMap<>();
        keyMap.put("summary", "shortDescription");
        keyMap.put("webUrl", "learnMoreURL");
        // webUrl becomes learnMoreURL here, before the array check on learnMoreURL further down.
        JsonFlattener.renameKeys(result, keyMap);

        JsonFlattener.flattenProperty("location", result);

        keyMap.clear();
        keyMap.put("name", "category");
        keyMap.put("id", "type");
        // category {name, id} becomes a top-level category and type. The nested object is removed
        // before category is added again.
        JsonFlattener.renameAndFlatten("category", result, keyMap);

        keyMap.clear();
        keyMap.put("url", "mainImageUrl");
        // thumbnail {url} becomes mainImageUrl, and the next step replaces featuredImage {url}
        // with its own url value.
        JsonFlattener.renameAndFlatten("thumbnail", result, keyMap);

        keyMap.clear();
        keyMap.put("url", "featuredImage");
        JsonFlattener.renameAndFlatten("featuredImage", result, keyMap);

        JsonFlattener.flattenProperty("social", result);

        keyMap.clear();
        keyMap.put("body", "factsBody");
        keyMap.put("list", "facts");
        // facts {body, list} becomes factsBody and facts, and any other members of facts keep
        // their names.
        JsonFlattener.renameAndFlatten("facts", result, keyMap);

        // After this step, hours is either an array of objects or null, or it stays absent if it
        // was missing.
        filterObjectField(result, "hours");

        // If this is an array, just convert it to null and walk away.
        JsonElement learnMore = result.get("learnMoreURL");
        if (learnMore != null && learnMore.isJsonArray()) {
            result.remove("learnMoreURL");
            result.add("learnMoreURL", JsonNull.INSTANCE);
        }

        // Replace image objects with their URLs, skipping those without one.
        JsonElement images = result.get("images");
        if (images != null && images.isJsonArray()) {
            JsonArray filteredImages = new JsonArray();
            JsonArray imagesArray = images.getAsJsonArray();
            for (JsonElement elem : imagesArray) {
                // Each element must be an object, because getAsJsonObject throws otherwise. A url
                // member is copied as it is, so [{url: a}, {}] becomes [a].
                JsonElement url = elem.getAsJsonObject().get("url");
                if (url != null) {
                    filteredImages.add(url);
                }
            }
            result.remove("images");
            result.add("images", filteredImages);
        }

        JsonElement secondaryImage = result.get("secondaryImageUrl");
        if (secondaryImage != null) {
            // A single value, including a JSON null member, is wrapped in a one-element array, and
            // an existing array is left as it is.
            if (!secondaryImage.isJsonArray()) {
                JsonArray filteredSecondaryImages = new JsonArray();
                filteredSecondaryImages.add(secondaryImage);
                result.remove("secondaryImageUrl");
                result.add("secondaryImageUrl", filteredSecondaryImages);
            }
        }

        JsonElement displayMobileApp = result.get("displayMobileApp");
        if (displayMobileApp != null) {
            // Only a value whose string form is exactly "true" gives true, so a boolean true also
            // works, but "TRUE" or "yes" give false. A JSON null or object value makes getAsString
            // throw.
            String value = displayMobileApp.getAsString();
            result.remove("displayMobileApp");
            result.addProperty("displayMobileApp", value.equals("true"));
        }

        return result;
    }
}
