/*
 * Adds one event to the device calendar through the calendar content provider, attaches an alert
 * reminder to it, then asks for a single expedited calendar sync. Both the calendar lookup and the
 * account lookup run the same query for visible calendars that are primary or owned by their own
 * account, and take the first row. insertEvent is the entry point: it throws if no such calendar
 * exists, and it does so before any row is written. It returns the new event's row id taken from
 * the inserted URI, or null.
 */
package app.util3

import android.accounts.Account
import android.content.ContentResolver
import android.content.ContentValues
import android.content.SyncRequest
import android.os.Bundle
import android.provider.CalendarContract
import java.time.ZoneId

object CalendarEventInserter {

    @Throws(Exception::class)
    private fun ContentValues.putCalendarId(contentResolver: ContentResolver) {
        val calendarId = findCalendarId(contentResolver)
        // -1 means the query matched no calendar; throwing here happens inside insertEvent's
        // ContentValues block, so nothing is inserted.
        if (calendarId == INVALID_ID) {
            throw Exception(EVENT_ID_EXCEPTION_MESSAGE)
        } else {
            put(CalendarContract.Events.CALENDAR_ID, findCalendarId(contentResolver))
        }
    }

    /**
     * Builds an Account from the first matching calendar row's account name and type; returns null
     * when the query gives no cursor or no rows.
     */
    private fun findPrimaryAccount(contentResolver: ContentResolver): Account? {
        val cursor = contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            null,
            DEFAULT_QUERY_SELECTION,
            null,
            null
        )
        var account: Account? = null
        if (cursor != null && cursor.moveToFirst()) {
            val name = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME))
            val type = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_TYPE))
            account = Account(name, type)
        }
        // The cursor is closed whether or not a row was read.
        cursor?.close()
        return account
    }

    /**
     * Returns the _ID of the first matching calendar row, or INVALID_ID when there is no cursor or
     * no rows.
     */
    private fun findCalendarId(contentResolver: ContentResolver): Long {
        val cursor = contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            null,
            DEFAULT_QUERY_SELECTION,
            null,
            null
        )
        var calendarId: Long = INVALID_ID
        if (cursor != null && cursor.moveToFirst()) {
            calendarId = cursor.getLong(cursor.getColumnIndex(CalendarContract.Calendars._ID))
        }
        cursor?.close()
        return calendarId
    }

    @Suppress("SameParameterValue")
    private fun requestCalendarSync(contentResolver: ContentResolver) {
        val primaryAccount = findPrimaryAccount(contentResolver)
        val extras = Bundle().apply {
            putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
            putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
        }
        val request = SyncRequest.Builder()
            .setManual(true)
            .setExpedited(true)
            .syncOnce()
            .setSyncAdapter(primaryAccount, CalendarContract.AUTHORITY)
            .setExtras(extras)
            .build()
        ContentResolver.requestSync(request)
    }

    private const val INVALID_ID: Long = -1L
    /**
     * Matches visible calendars that are either flagged primary or whose account name equals their
     * owner account.
     */
    private const val DEFAULT_QUERY_SELECTION = "visible = 1 AND (isPrimary = 1 OR account_name = ownerAccount)"
    private const val EVENT_ID_EXCEPTION_MESSAGE = "Unable to find a valid calendar to add the event to."

    @Throws(Exception::class)
    @Suppress("SameParameterValue")
    fun insertEvent(
        contentResolver: ContentResolver,
        title: String,
        startTime: Long?,
        endTime: Long?,
        eventDescription: String?,
        timeZone: ZoneId,
        isAllDay: Boolean,
        reminderInMinutesFromEvent: Long,
        location: String?
    ): Long? {
        val baseContentUri = CalendarContract.Events.CONTENT_URI
        val eventValues = ContentValues().apply {
            put(CalendarContract.Events.TITLE, title)
            putCalendarId(contentResolver)
            // A null start or end is stored as a null value, and the check below then forces
            // ALL_DAY to 1.
            put(CalendarContract.Events.DTSTART, startTime)
            put(CalendarContract.Events.DTEND, endTime)
            // 1 is the provider's confirmed event status.
            put(CalendarContract.Events.STATUS, 1)
            if (location != null)
                put(CalendarContract.Events.EVENT_LOCATION, location)
            // The event is all-day when either bound is missing or the caller asks for it. For
            // example, a start time with a null end time gives ALL_DAY 1.
            if (startTime == null || endTime == null || isAllDay) {
                put(CalendarContract.Events.ALL_DAY, 1)
            }
            if(eventDescription != null)
                put(CalendarContract.Events.DESCRIPTION, eventDescription)
            put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.id)
            // The alarm flag is set only for a positive lead time. The reminder row below is
            // inserted whenever an event id exists, even for a lead time of 0.
            put(CalendarContract.Events.HAS_ALARM, reminderInMinutesFromEvent > 0)
        }
        var eventId: Long? = null
        // The provider returns the new row's URI, whose last segment is its id; for example, a URI
        // ending in /events/42 gives 42. A null URI leaves eventId null and skips the reminder.
        val contentUri = contentResolver.insert(baseContentUri, eventValues)
        contentUri?.lastPathSegment.let { segment ->
            eventId = segment?.toLong()
            eventId?.let {
                val reminderValues = ContentValues().apply {
                    put(CalendarContract.Reminders.EVENT_ID, it)
                    put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                    // Minutes before the event start at which the alert fires.
                    put(CalendarContract.Reminders.MINUTES, reminderInMinutesFromEvent)
                }
                contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues)
            }
        }
        // The sync is requested even when the insert returned no URI.
        requestCalendarSync(contentResolver)
        return eventId
    }
}
