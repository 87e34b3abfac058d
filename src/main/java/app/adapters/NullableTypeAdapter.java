/*
 * Base Gson adapter for values where an empty array or JSON null stands for a missing value. read
 * consumes either token as null and otherwise calls the subclass's readValue. write emits an empty
 * array for null and otherwise the string returned by serialize.
 */
package app.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class NullableTypeAdapter extends TypeAdapter {
    @Override
    public Object read(JsonReader reader) throws IOException {
        final JsonToken token = reader.peek();
        switch (token) {
        case BEGIN_ARRAY:
            reader.beginArray();
            reader.endArray();
            return null;
        case NULL:
            reader.nextNull();
            return null;
        default:
            return readValue(reader);
        }
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        // Null is written as [] rather than null, and read turns [] back into null.
        if (value == null) {
            writer.beginArray();
            writer.endArray();
            return;
        }

        writer.value(serialize(value));
    }

    protected abstract String serialize(Object value);

    protected abstract Object readValue(JsonReader reader) throws IOException;
}
