/*
 * Reads and writes FlexibleDate values as JSON strings, on top of NullableTypeAdapter. An empty
 * string reads as null, any other string goes to FlexibleDate.parse, and writing uses the value's
 * toString.
 */
package app.adapters;

import app.util3.FlexibleDate;

import android.text.TextUtils;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

public class CodeAdapter extends NullableTypeAdapter {

    @Override
    protected String serialize(Object value) {
        return toStringValue((FlexibleDate)value);
    }

    @Override
    protected FlexibleDate readValue(JsonReader reader) throws IOException {
        String maybeEmptyDate = reader.nextString();
        if (TextUtils.isEmpty(maybeEmptyDate)) {
            return null;
        }

        return FlexibleDate.parse(maybeEmptyDate);
    }

    protected String toStringValue(FlexibleDate value) {
        return value.toString();
    }

}
