package app.opentable

import java.util.Calendar

/** Calendars for the OpenTable time pickers. */
object CalendarFactory {
    /** Now, rounded up to the next whole [minuteStep] minutes, with seconds cleared. */
    fun create(minuteStep: Int): Calendar = Calendar.getInstance().apply {
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        val remainder = if (minuteStep > 0) get(Calendar.MINUTE) % minuteStep else 0
        if (remainder != 0) add(Calendar.MINUTE, minuteStep - remainder)
    }
}
