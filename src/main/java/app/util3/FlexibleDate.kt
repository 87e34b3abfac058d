package app.util3

import app.common.usLocale
import java.io.Serializable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

// Kotlin rather than Java: a Java static parse(String) returning FlexibleDate may not hide
// Date.parse(String), which returns long.
class FlexibleDate(time: Long) : Date(time), Serializable {

    override fun toString(): String {
        // Always UTC with the US locale; HH counts hours 0 to 23, so midnight prints as 00.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", usLocale())
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return simpleDateFormat.format(this)
    }

    private class DateParser(pattern: String, localTimeZone: Boolean) {
        private val format: DateFormat = SimpleDateFormat(pattern, Locale.US).apply {
            timeZone = if (localTimeZone) TimeZone.getDefault() else TimeZone.getTimeZone("UTC")
        }

        fun parse(text: String?): Date? = try {
            // Any exception, not just ParseException, counts as no match.
            format.parse(text)
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        /**
         * Built on first use and kept for all later calls.
         */
        private val parsers: List<DateParser> by lazy {
            listOf(
                // MM/dd/yyyy and yyyy-MM-dd are read in the device time zone, the two timestamp
                // forms in UTC.
                DateParser("MM/dd/yyyy", true),
                // DateFormat.parse only needs a matching prefix, so the fuller pattern must come
                // first, or the shorter one would drop milliseconds and offset.
                DateParser("yyyy-MM-dd'T'kk:mm:ss.SSSZ", false),
                DateParser("yyyy-MM-dd'T'kk:mm:ss", false),
                // Last, since it would also match the date prefix of either timestamp.
                DateParser("yyyy-MM-dd", true),
            )
        }

        @JvmStatic
        fun parse(text: String?): FlexibleDate? {
            // Parsers are tried in list order and the first non-null date wins.
            for (parser in parsers) {
                val date = parser.parse(text)
                if (date != null) {
                    return FlexibleDate(date.time)
                }
            }
            // Null when no pattern matches; null text also gives null, because each parser
            // swallows the exception.
            return null
        }
    }
}
