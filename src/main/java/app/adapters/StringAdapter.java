/*
 * Plain string adapter on NullableTypeAdapter, shared through INSTANCE. String or number tokens
 * read as text, and an empty array or null reads as null.
 */
package app.adapters;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

public class StringAdapter extends NullableTypeAdapter {

    public static final StringAdapter INSTANCE = new StringAdapter();

    @Override
    protected String serialize(Object value) {
        return passThrough((String)value);
    }

    @Override
    protected String readValue(JsonReader reader) throws IOException {
        return reader.nextString();
    }

    protected String passThrough(String value) {
        return value;
    }

}
