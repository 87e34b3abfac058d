/*
 * Handles links whose path is "calendarevent" by turning their query parameters into a
 * CalendarEventData and opening the add-to-calendar screen. When HomeActivity is not flagged as
 * running, Home is started first so that the calendar screen opens on top of it and Back leads
 * into the app. handle returns true on every path.
 */
package app.deeplink

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.navigation.DeepLinkUtils
import com.velverel.playbytr.calendar.model.CalendarEventData
import com.velverel.playbytr.calendar.ui.AddEventToCalendarActivity
import com.velverel.playbytr.home.HomeActivity

class CalendarDeepLinkHandler : DeepLinkHandler {

    override fun canHandle(uri: Uri): Boolean {
        return DeepLinkUtils.isPathEqualTo(uri, "calendarevent")
    }

    override fun handle(activity: FragmentActivity, uri: Uri): Boolean {
        // start with back stack if app is not running
        if (!HomeActivity.isRunning) {
            activity.startActivity(Intent(activity, HomeActivity::class.java))
        }
        // handle the calendar deeplink
        val calendarEventData = buildCalendarEvent(uri)
        // Started after the optional Home launch so that this activity lands above Home in the
        // stack.
        activity.startActivity(
            AddEventToCalendarActivity.createIntent(activity, calendarEventData)
        )
        return true
    }

    /**
     * Missing text fields become empty strings. A missing or non-numeric reminder defaults
     * to 0.
     */
    private fun buildCalendarEvent(uri: Uri): CalendarEventData {
        return CalendarEventData(
            title = uri.getQueryParameter("title").orEmpty(),
            description = uri.getQueryParameter("description").orEmpty(),
            location = uri.getQueryParameter("location").orEmpty(),
            startDateTimeStr = parseStartDateTime(uri),
            endDateTimeStr = parseEndDateTime(uri),
            reminderNumMinBefore = uri.getQueryParameter("reminder")?.toIntOrNull() ?: 0,
        )
    }

    /**
     * getQueryParameter decodes '+' as a space, so a time zone offset written as "+02:00" comes
     * back as " 02:00". Every space is turned back into '+' to restore it, and a missing parameter
     * becomes an empty string.
     */
    private fun parseEndDateTime(uri: Uri) = uri.getQueryParameter("endDateTime")
        ?.replace(' ', '+', ignoreCase = true)
        .orEmpty()

    private fun parseStartDateTime(uri: Uri) =
        uri.getQueryParameter("startDateTime")
            ?.replace(' ', '+', ignoreCase = true)
            .orEmpty()

    private companion object
}
