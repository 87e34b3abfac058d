/*
 * Provides stateless helpers around a reservation's digital key: a window-start check that
 * subtracts a day count from the arrival date, an eligibility check that combines three
 * conditions, elapsed-seconds formatting and per-word capitalisation. Each try block turns a
 * failure into a fallback value (0, null, false or the input) instead of throwing.
 */
package keyutil

import com.velverel.playbytr.reservations.entity.HotelReservation
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import app.util3.Logger
import app.util3.isOnOrBeforeDate
import app.util3.isToday
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlin.math.absoluteValue
import kotlin.time.Duration

object DigitalKeyUtil {

    private fun String.capitalizeWord(): String {
        return replaceFirstChar {
            if (it.isLowerCase()) it.titlecase() else it.toString()
        }
    }

    // Absolute number of days between today and the date; Int.MAX_VALUE when there is no date.
    internal fun LocalDate?.daysUntil(): Int {
        if (this == null) return Int.MAX_VALUE
        return try {
            LocalDate.now().until(this, ChronoUnit.DAYS).toInt().absoluteValue
        } catch (e: Exception) {
            // A failure counts as 0 days, the same as today itself, not as the Int.MAX_VALUE used
            // for null.
            0
        }
    }

    fun formatDurationToNow(startTime: Instant): String? {
        return try {
            // Whole milliseconds over 1000.0 give seconds to two decimals, e.g. 1234 ms gives
            // 1.23; a startTime in the future gives a negative value.
            val dur: Duration = Clock.System.now() - startTime
            "%.2f".format(dur.inWholeMilliseconds / 1000.0)
        } catch (e: Exception) {
            Logger.logDebug("EKeyUtil", "getFormattedDurationToNow exception:$e")
            null
        }
    }

    fun isAfterKeyWindowStart(
        daysBeforeArrival: String?,
        arrivalDate: LocalDate?
    ): Boolean {
        val today: LocalDate = ZonedDateTime.now().toLocalDate()
        Logger.logDebug("EKeyUtil", "daysBeforeArrival:$daysBeforeArrival")
        Logger.logDebug("EKeyUtil", "arrivalDate:$arrivalDate")
        if (daysBeforeArrival != null) {
            val windowStart = try {
                // A non-numeric count throws in toLong and a null arrivalDate gives null, and both
                // end as false; e.g. "2" with arrival on the 10th starts the window on the 8th.
                arrivalDate?.minusDays(daysBeforeArrival.toLong())
            } catch (e: Exception) {
                Logger.logDebug("EKeyUtil", "Parsing WindowStart Exception:$e")
                null
            }
            val isWithinTheWindow = windowStart?.isOnOrBeforeDate(today) ?: false
            Logger.logDebug("EKeyUtil", "isAfterDigitalKeyWindowStart:$isWithinTheWindow")
            return isWithinTheWindow
        }
        return false
    }

    fun isKeyEligible(
        isCheckInButtonEnabled: Boolean,
        arrivalDate: LocalDate?,
        currentGuestHotelStatus: HotelReservation.HotelStatus?
    ): Boolean {
        // A null status passes the last test; only Current.InHouse blocks it.
        return isCheckInButtonEnabled &&
                isToday(arrivalDate) &&
                currentGuestHotelStatus != HotelReservation.HotelStatus.Current.InHouse
    }

    internal fun String?.toTitleCase(): String? {
        return try {
            // Splits on single spaces and changes only each word's first character, so "mIXed
            // case" becomes "MIXed Case".
            this?.split(" ")?.joinToString(" ") { word -> word.capitalizeWord() }
        } catch (e: Exception) {
            Logger.logDebug("toTitleCase", "exception:$e")
            this
        }
    }

}
