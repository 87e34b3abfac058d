/*
 * Parses date strings with a caller-supplied list of DateFormat objects, on top of
 * NullableTypeAdapter. The formats are tried in order, with an ISO 8601 attempt after each one
 * that fails, and the first success wins. When nothing parses, the result is null, and debug
 * builds print the last format's error. Writing throws unless a subclass overrides formatDate.
 */
package app.adapters;

import app.util3.DebugConfig;

import app.util3.Iso8601Parser;

import android.text.TextUtils;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DateAdapter extends NullableTypeAdapter {

    /**
     * Filled once by the constructor, in argument order. With no formats the loop never runs, so
     * even the ISO attempt is skipped and every non-empty string reads as null.
     */
    private List formats = new ArrayList();

    public DateAdapter(DateFormat... formats) {
        Collections.addAll(this.formats, formats);
    }

    @Override
    protected String serialize(Object value) {
        return formatDate((Date)value);
    }

    @Override
    protected Date readValue(JsonReader reader) throws IOException {
        String maybeEmptyDate = reader.nextString();
        if (TextUtils.isEmpty(maybeEmptyDate)) {
            return null;
        }

        Exception lastException = null;
        for (Object format : formats) {
            try {
                return ((DateFormat)format).parse(maybeEmptyDate);
            } catch (ParseException e) {
                lastException = e;
                // Fall back to ISO 8601 before trying the next format.
                try {
                    return Iso8601Parser.parseIso8601(maybeEmptyDate);
                } catch (ParseException ignored) {
                }
            }
        }

        if ((lastException != null) && DebugConfig.DEBUG) {
            lastException.printStackTrace();
        }

        return null;
    }

    protected String formatDate(Date value) {
        // Throws for any non-null Date, so serialization needs a subclass that overrides this.
        throw new UnsupportedOperationException(getClass().getSimpleName() + " doesn't support serialization");
    }

}
