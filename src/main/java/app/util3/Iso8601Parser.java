/*
 * Parses an ISO 8601 timestamp with milliseconds and a numeric or Z offset into a Date. Empty
 * input and the literal text "null" give null, and length and format errors become a
 * ParseException.
 */
package app.util3;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class Iso8601Parser {

    public static Date parseIso8601(String value) throws ParseException {
        if (TextUtils.isEmpty(value) || "null".equals(value)) {
            return null;
        }

        // Replace the UTC designator Z with an explicit offset.
        String normalized = value.replace("Z", "+00:00");

        // Values shorter than 23 characters are rejected here.
        String dateText;
        try {
            dateText = normalized.substring(0, 23) + normalized.substring(23);
        } catch (IndexOutOfBoundsException e) {
            // The error offset is always 0; the message carries the original value.
            throw new ParseException("Invalid length (" + value + "): " + e.getMessage(), 0);
        }

        // Now parse it to Date
        String dateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
        try {
            // A new SimpleDateFormat is built on each call, so no formatter state is shared
            // between threads.
            return new SimpleDateFormat(dateFormat, Locale.US).parse(dateText);
        } catch (ParseException parseEx) {
            String message = "Can't parse \"" + value + "\"";
            Logger.logWarningWithCause("ISO8601", message, parseEx);
            throw new ParseException(message + ": " + parseEx.getMessage(), 0);
        }
    }
}
