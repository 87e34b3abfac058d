// Stand-in for the Airship Android SDK: a wrapped JSON value.
package com.urbanairship.json;

import java.util.Collection;
import org.json.JSONArray;

public class JsonValue implements JsonSerializable {
    private final Object value;

    private JsonValue(Object value) { this.value = value; }

    public static JsonValue wrapOpt(Object value) {
        if (value instanceof JsonValue) return (JsonValue) value;
        if (value instanceof Collection) return new JsonValue(new JSONArray((Collection<?>) value));
        return new JsonValue(value);
    }

    public Object getValue() { return value; }

    /**
     * Any non-null value's toString; Airship's optString gives "" unless the value is a string.
     */
    public String optString() { return value == null ? "" : value.toString(); }

    @Override public JsonValue toJsonValue() { return this; }

    @Override public String toString() {
        if (value == null) return "null";
        if (value instanceof String) return org.json.JSONObject.quote((String) value);
        return value.toString();
    }
}
