/*
 * Converts JSON values to Boolean through Gson's streaming reader, and back again. read turns an
 * empty array or a JSON null into null and passes every other token to readBoolean. readBoolean
 * accepts a real boolean, or a string whose first letter decides the result.
 */
package app.adapters;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanAdapter extends TypeAdapter<Boolean> {

    @Override
    public Boolean read(JsonReader reader) throws IOException {
        final JsonToken token = reader.peek();
        switch (token) {
        // An array maps to null, but endArray straight after beginArray expects that array to be
        // empty.
        case BEGIN_ARRAY:
            reader.beginArray();
            reader.endArray();
            return null;
        case NULL:
            reader.nextNull();
            return null;
        default:
            return readBoolean(reader);
        }
    }

    @Override
    public void write(JsonWriter writer, Boolean value) throws IOException {
        if (value != null) {
            writer.value(value.booleanValue());
        } else {
            // A null Boolean is written as false, not as JSON null, so it reads back as false.
            writer.value(false);
        }
    }

    protected Boolean readBoolean(JsonReader reader) throws IOException {
        if (JsonToken.BOOLEAN == reader.peek()) {
            return reader.nextBoolean();
        }

        String val = reader.nextString();
        if (TextUtils.isEmpty(val)) {
            return null;
        }

        // Only the first character counts, in any case: "Yes" or "true" give true, while "no", "0"
        // or "false" give false.
        char c = Character.toLowerCase(val.charAt(0));
        return ('t' == c) || ('y' == c);
    }
}
