/*
 * Converts date-time values to and from forms that can be stored in columns. Nullable
 * epoch-millisecond longs are read and written as LocalDateTime at UTC. ZonedDateTime values are
 * formatted to text and parsed back through the shared formatter held by ZonedDateTimeAdapter's
 * companion, so the parser reads exactly what the formatter writes.
 */
package com.velverel.playbytr.offers.db.typeconverters;

import com.velverel.playbytr.network.ZonedDateTimeAdapter;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAccessor;

import kotlin.text.StringsKt;

public final class DateTimeConverters {
    /**
     * Epoch milliseconds to LocalDateTime in UTC; a null column value stays null.
     */
    public final LocalDateTime toLocalDateTime(Long value) {
        return value != null ? LocalDateTime.ofInstant(Instant.ofEpochMilli(value.longValue()), ZoneOffset.UTC) : null;
    }

    public final Long toEpochMillis(LocalDateTime value) {
        // Uses UTC to match toLocalDateTime, so a stored value survives a round trip unchanged.
        return value != null ? Long.valueOf(value.toInstant(ZoneOffset.UTC).toEpochMilli()) : null;
    }

    // A null date is stored as an empty string
    public final String formatZonedDateTime(ZonedDateTime dateTime) {
        String res = dateTime != null ? ZonedDateTimeAdapter.Companion.getFormatter().format(dateTime) : null;
        return res == null ? "" : res;
    }

    public final ZonedDateTime parseZonedDateTime(String value) {
        // Blank text, including the empty string written for a null date, comes back as null
        // instead of reaching the parser.
        if (value == null || StringsKt.isBlank(value)) {
            return null;
        }
        TemporalAccessor parsed = ZonedDateTimeAdapter.Companion.getFormatter().parse(value);
        return ZonedDateTime.from(parsed);
    }
}
