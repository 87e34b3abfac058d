/*
 * Lets a subclass rewrite raw JSON before Gson binds it to the target type. read parses the input
 * into a JsonElement tree, passes it through modifyAsJsonElement and converts the result with the
 * target adapter. write converts the value to a tree and writes it without rewriting. Both
 * adapters are injected through delegateCreation, which must run before read or write;
 * GsonTypeAdapterMapFactory calls it each time it hands out the adapter.
 */
package com.velverel.playbytr.retrofitnetwork.basetypeadapters;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class DelegatingTypeAdapter extends TypeAdapter {

    private TypeAdapter<Object> targetTypeAdapter;
    private TypeAdapter<JsonElement> jsonElementTypeAdapter;

    /**
     * Overwritten on each call, so the stored adapters are those from the most recent factory
     * request.
     */
    public void delegateCreation(TypeAdapter<Object> targetTypeAdapter, TypeAdapter<JsonElement> jsonElementTypeAdapter) {
        this.targetTypeAdapter = targetTypeAdapter;
        this.jsonElementTypeAdapter = jsonElementTypeAdapter;
    }

    /**
     * Yields a value only when the key exists and holds a JSON string; a missing key, a number, a
     * boolean, a JSON null, an object or an array all give null.
     */
    protected String getStringIfAvailable(JsonObject json, String key) {

        if(json.has(key)) {
            JsonElement element = json.get(key);
            if (element.isJsonPrimitive() && ((JsonPrimitive)element).isString())
                return element.getAsString();
        }

        return null;
    }

    public abstract JsonElement modifyAsJsonElement(JsonElement json);

    @Override
    public Object read(JsonReader in) throws IOException {
        JsonElement jsonElement = jsonElementTypeAdapter.read(in);
        jsonElement = modifyAsJsonElement(jsonElement);
        return targetTypeAdapter.fromJsonTree(jsonElement);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // Writing skips modifyAsJsonElement, so the output has the target type's own shape, not
        // the rewritten one.
        JsonElement jsonElement = targetTypeAdapter.toJsonTree(value);
        jsonElementTypeAdapter.write(out, jsonElement);
    }
}
