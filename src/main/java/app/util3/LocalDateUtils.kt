/*
 * Converts legacy Calendar and Date values to and from java.time types, parses date-time strings
 * by trying several formats in turn, and compares dates with each other or with today. Checks
 * against today read LocalDate.now(), which uses the default zone. Zoned and local values are
 * judged by their own date part, with no zone conversion. The LocalDateUtils object at the end
 * re-exposes a subset under one static name, with extension receivers passed as the first
 * argument.
 */
package app.util3

import com.velverel.playbytr.network.ZonedDateTimeAdapter
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * ZoneId.of("Z") gives the UTC offset; it is the default zone for the epoch-second conversions
 * below.
 */
private val utcZone: ZoneId by lazy {
    ZoneId.of("Z")
}

private val systemZone: ZoneId by lazy {
    ZoneId.systemDefault()
}

/**
 * Calendar.MONTH counts from zero, so it needs + 1: January is 0 and becomes month 1. A null
 * calendar gives null.
 */
fun calendarToLocalDate(calendar: Calendar?): LocalDate? {
    return calendar?.let { cal ->
        LocalDate.of(
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.DAY_OF_MONTH)
        )
    }
}

/**
 * Seconds and milliseconds are dropped; only fields up to the minute are copied.
 */
fun calendarToLocalDateTime(calendar: Calendar?): LocalDateTime? {
    return calendar?.let { cal ->
        LocalDateTime.of(
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.DAY_OF_MONTH),
            cal.get(Calendar.HOUR_OF_DAY),
            cal.get(Calendar.MINUTE)
        )
    }
}

// Tries the ISO offset format first, then falls back to a series of custom offset patterns.
fun  parseOffsetDateTime(value: String?): OffsetDateTime? {
    // Null or blank input, as judged by StringUtils.isNotBlank, returns null before any parsing.
    // Each failed format is logged before the next one is tried. A value whose offset is written
    // as +0200, with no colon, fails the ISO form and matches the second pattern. ZZZZ takes the
    // localized offset form such as GMT+02:00. If all four formats fail, the result is null.
    return if (!StringUtils.isNotBlank(value)) {
        null
    } else {
        try {
            OffsetDateTime.from(DateTimeFormatter.ISO_OFFSET_DATE_TIME.parse(value))

        } catch (e: Exception) {
            Logger.logDebug("LOCAL_DATE_UTILS", "DateTimeFormatter.ISO_OFFSET_DATE_TIME exception:$e")

            try {
                OffsetDateTime.from(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ").parse(value))
            } catch (e: Exception) {
                Logger.logDebug("LOCAL_DATE_UTILS", "PATTERN yyyy-MM-dd'T'HH:mm:ssZ exception:$e")

                try {
                    OffsetDateTime.from(
                        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZZZZ").parse(value)
                    )
                } catch (e: Exception) {
                    Logger.logDebug("LOCAL_DATE_UTILS", "PATTERN yyyy-MM-dd'T'HH:mm:ssZZZZ exception:$e")

                    try {
                        OffsetDateTime.from(
                            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss ZZZZ").parse(value)
                        )
                    } catch (e: Exception) {
                        Logger.logDebug("LOCAL_DATE_UTILS", "PATTERN yyyy-MM-dd'T'HH:mm:ss ZZZZ exception:$e")
                        null
                    }
                }
            }
        }
    }
}

/**
 * Returns null for null input or when both formats fail. Only DateTimeParseException is caught, so
 * other exceptions thrown by from reach the caller.
 */
fun parseZonedDateTime(value: String?): ZonedDateTime? {
    var parsedDate: ZonedDateTime? = null
    value?.let {
        try {
            parsedDate = ZonedDateTime.from(DateTimeFormatter.ISO_ZONED_DATE_TIME.parse(value))
        } catch (e: DateTimeParseException) {
        }

        // The adapter's formatter is tried only when the ISO zoned form has not produced a value.
        if (parsedDate == null) {
            try {
                parsedDate = ZonedDateTime.from(ZonedDateTimeAdapter.formatter.parse(value))
            } catch (e: DateTimeParseException) {
            }
        }
    }

    return parsedDate
}

/**
 * The defaults give UTC: epochSecond 3600 yields 01:00 on the first day of the epoch.
 */
fun  localDateTimeFromEpochSecond(epochSecond: Long, zoneId: ZoneId = utcZone): LocalDateTime {
    val instant = Instant.ofEpochSecond(epochSecond)
    return instant.atZone(zoneId).toLocalDateTime()
}

/**
 * A date is future only if it falls strictly after today; today itself and null give false.
 */
fun isFutureDate(localDate: LocalDate?): Boolean {
    val today = LocalDate.now()
    return localDate?.let { localDate.isAfter(today) } ?: false
}

/**
 * Uses the date part in the value's own zone, with no conversion to the default zone.
 */
fun isFutureDateTime(zonedDateTime: ZonedDateTime?): Boolean {
    return zonedDateTime?.let {
        it.toLocalDate()?.let { localDate ->
            isFutureDate(localDate)
        }
    } ?: false
}

/**
 * A null first date gives false.
 */
fun isOnOrAfterDate(localDate: LocalDate?, otherDate: LocalDate?): Boolean {
    return localDate?.let { localDate.isEqual(otherDate) || localDate.isAfter(otherDate) } ?: false
}

fun LocalDateTime.isOnOrAfterLocalDateTime(otherDate: LocalDateTime): Boolean {
    return this.isEqual(otherDate) || this.isAfter(otherDate)
}

/**
 * isEqual and isAfter compare instants, so 12:00 at +02:00 counts as equal to 10:00 at UTC.
 */
fun isOnOrAfterZonedDateTime(zonedDateTime: ZonedDateTime?, otherDate: ZonedDateTime?): Boolean {
    return zonedDateTime?.let {
        zonedDateTime.isEqual(otherDate) || zonedDateTime.isAfter(otherDate)
    } ?: false
}

fun ZonedDateTime.onOrAfter(otherDate: ZonedDateTime): Boolean = isOnOrAfterZonedDateTime(this, otherDate)

fun LocalDate.isOnOrBeforeDate(otherDate: LocalDate?): Boolean {
    return this.isEqual(otherDate) || this.isBefore(otherDate)
}

fun ZonedDateTime.isOnOrBeforeZonedDateTime(otherDate: ZonedDateTime): Boolean {
    return this.isEqual(otherDate) || this.isBefore(otherDate)
}

/**
 * Returns true for dates before today and also for today itself; null gives false.
 */
fun isPastDate(localDate: LocalDate?): Boolean {
    val today = LocalDate.now()
    return (localDate?.let { localDate.isBefore(today) } ?: false) || (localDate?.let { isToday(localDate) } == true)
}

/**
 * A null date never equals today, so it gives false.
 */
fun isToday(localDate: LocalDate?): Boolean {
    val today = LocalDate.now()
    return localDate == today
}

/**
 * Checks only the date part of the local value.
 */
fun isTodayLocal(localDateTime: LocalDateTime?): Boolean {
    return localDateTime?.let {
        it.toLocalDate()?.let { localDate ->
            isToday(localDate)
        }
    } ?: false
}

/**
 * Checks the date part in the value's own zone against the date in the default zone.
 */
fun isTodayZoned(zonedDateTime: ZonedDateTime?): Boolean {
    return zonedDateTime?.let {
        it.toLocalDate()?.let { localDate ->
            isToday(localDate)
        }
    } ?: false
}

/**
 * Duration.between gives overdueTime minus startDateTime. A result of zero or more means nothing
 * is overdue and returns 0. Otherwise the result is the absolute seconds: overdue 10:00 with start
 * 10:05 gives -300 s, which returns 300.
 */
fun secondsOverdue(overdueTime: LocalDateTime?, startDateTime: LocalDateTime): Long {
    val duration = Duration.between(startDateTime, overdueTime)
    return if (duration >= Duration.ZERO)
        0L
    else
        duration.abs().toSeconds()
}

/**
 * Uses the same sign rule as secondsOverdue. Each unit keeps only its remainder below the next
 * unit, so 90061 seconds becomes "1d, 1h, 1m, 1s".
 */
fun formatDuration(overdueTime: LocalDateTime?, startDateTime: LocalDateTime): String {
    val duration = Duration.between(startDateTime, overdueTime)
    return if (duration >= Duration.ZERO) {
        "0d, 0h, 0m, 0s"
    } else {
        val durationAbs = duration.abs()

        val days = durationAbs.toDays()
        val hours = durationAbs.toHours() % 24
        val minutes = durationAbs.toMinutes() % 60
        // The seconds property is the total in whole seconds, so % 60 keeps only the seconds
        // within the minute.
        val seconds = durationAbs.seconds % 60

        "${days}d, ${hours}h, ${minutes}m, ${seconds}s"
    }
}

fun toDate(localDateTime: LocalDateTime?): Date? {
    return localDateTime?.let {
        // The Calendar uses the default time zone, so the Date marks that wall-clock time in that
        // zone. The month is shifted back to the zero-based Calendar value.
        val calendar = Calendar.getInstance(Locale.US)
        calendar.set(localDateTime.year, localDateTime.monthValue - 1, localDateTime.dayOfMonth, localDateTime.hour, localDateTime.minute)
        calendar.time
    }
}


/**
 * Built from whole epoch seconds, so any fraction of a second is dropped: 1.5 s becomes 1000 ms.
 */
fun OffsetDateTime.toEpochMillis(): Long {
    return (this.toEpochSecond() * 1000)
}

/**
 * Like toEpochMillis, this drops any fraction of a second.
 */
fun LocalDateTime.toEpochMillisAt(
    zoneId: ZoneId
): Long {
    return this.atZone(zoneId).toEpochSecond() * 1000
}

fun  LocalDateTime.toEpochSecondsAt(
    zoneId: ZoneId = utcZone
): Long {
    return this.atZone(zoneId).toEpochSecond()
}

/**
 * Expects ISO form such as yyyy-MM-dd. Null, blank or malformed text is caught and returns null.
 */
fun parseLocalDate(text: String?): LocalDate? {
    return try {
        LocalDate.parse(text)
    } catch (e: Exception) {
        null
    }
}

/**
 * The same helpers called through one name, as Java and several Kotlin callers do; extension
 * receivers become the first argument.
 */
object LocalDateUtils {
    @JvmStatic fun parseZonedDateTime(value: String?) = app.util3.parseZonedDateTime(value)
    @JvmStatic fun parseOffsetDateTime(value: String?) = app.util3.parseOffsetDateTime(value)
    @JvmStatic fun isPastDate(localDate: LocalDate?) = app.util3.isPastDate(localDate)
    @JvmStatic fun isToday(localDate: LocalDate?) = app.util3.isToday(localDate)
    @JvmStatic fun isTodayZoned(zonedDateTime: ZonedDateTime?) = app.util3.isTodayZoned(zonedDateTime)
    @JvmStatic fun isFutureDateTime(zonedDateTime: ZonedDateTime?) = app.util3.isFutureDateTime(zonedDateTime)
    @JvmStatic fun isOnOrAfterDate(localDate: LocalDate?, otherDate: LocalDate?) = app.util3.isOnOrAfterDate(localDate, otherDate)
    /**
     * The receiver of the extension becomes the first parameter so Java can call it statically.
     */
    @JvmStatic fun isOnOrBeforeDate(localDate: LocalDate, otherDate: LocalDate?) = localDate.isOnOrBeforeDate(otherDate)
    @JvmStatic fun isOnOrAfterLocalDateTime(dateTime1: LocalDateTime, dateTime2: LocalDateTime) =
        dateTime1.isOnOrAfterLocalDateTime(dateTime2)
    @JvmStatic fun isOnOrAfterZonedDateTime(zonedDateTime: ZonedDateTime?, otherDate: ZonedDateTime?) =
        app.util3.isOnOrAfterZonedDateTime(zonedDateTime, otherDate)
    @JvmStatic fun isOnOrBeforeZonedDateTime(zonedDateTime: ZonedDateTime, otherDate: ZonedDateTime) =
        zonedDateTime.isOnOrBeforeZonedDateTime(otherDate)
    @JvmStatic fun secondsOverdue(overdueTime: LocalDateTime?, startDateTime: LocalDateTime) =
        app.util3.secondsOverdue(overdueTime, startDateTime)
    @JvmStatic fun formatDuration(overdueTime: LocalDateTime?, startDateTime: LocalDateTime) =
        app.util3.formatDuration(overdueTime, startDateTime)
    @JvmStatic fun toEpochMillis(offsetDateTime: OffsetDateTime) = offsetDateTime.toEpochMillis()
}
