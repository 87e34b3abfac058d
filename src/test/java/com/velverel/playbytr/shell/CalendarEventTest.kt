/*
 * Robolectric tests of adding calendar events from the calendar deep link, backed by
 * CalendarProvider, a content provider that records inserted rows. Each test registers the
 * provider under the calendar authority and grants calendar read and write, and only then opens
 * AddEventToCalendarActivity with the intent the deep link resolves to. The outcome is read from
 * the message dialog and from the provider's events and reminders lists. messageDialog, shared
 * with the offer tests, waits for the first MessageDialogFragment on an activity.
 */
package com.velverel.playbytr.shell

import com.velverel.playbytr.waitFor
import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import androidx.fragment.app.FragmentActivity
import com.velverel.playbytr.R
import com.velverel.playbytr.StartApp
import com.velverel.playbytr.calendar.ui.AddEventToCalendarActivity
import com.velverel.playbytr.home.openLink
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.dialog.MessageDialogFragment

/** The device's calendar provider: one visible primary calendar (while [hasCalendar]), and the rows inserted. */
class CalendarProvider : ContentProvider() {
    /**
     * Switching this off makes query return no rows, which the app reports as a failure to add the
     * event.
     */
    var hasCalendar = true
    val events = mutableListOf<ContentValues>()
    val reminders = mutableListOf<ContentValues>()
    override fun onCreate() = true
    /**
     * Every query gets the same cursor whatever the URI, projection or selection, with one
     * calendar row of id 7 while hasCalendar holds.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
        MatrixCursor(arrayOf(CalendarContract.Calendars._ID, CalendarContract.Calendars.ACCOUNT_NAME, CalendarContract.Calendars.ACCOUNT_TYPE)).apply {
            if (hasCalendar) addRow(arrayOf<Any>(7L, "guest@example.com", "com.example"))
        }
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Only the events URI fills events; an insert to any other URI is counted as a reminder.
        val rows = if (uri == CalendarContract.Events.CONTENT_URI) events else reminders
        rows += values!!
        // The returned id is the row count after the insert, so the first event comes back with id
        // 1.
        return ContentUris.withAppendedId(uri, rows.size.toLong())
    }
    override fun getType(uri: Uri): String? = null
    /**
     * Updates and deletes change nothing and report zero rows.
     */
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
}

internal fun FragmentActivity.messageDialog(): MessageDialogFragment? =
    waitFor { supportFragmentManager.fragments.filterIsInstance<MessageDialogFragment>().firstOrNull() }

@RunWith(StartApp.Host::class)
@Config(shadows = [ShadowSyncManager::class])
class CalendarEventTest {
    @Test
    fun theCalendarDeepLinksEventGoesIntoTheCalendarAndAMissingCalendarShowsTheFailure() {
        val calendar = Robolectric.buildContentProvider(CalendarProvider::class.java)
            .create(ProviderInfo().apply { authority = CalendarContract.AUTHORITY }).get()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // The calendar deep link, its offsets' '+' unescaped as a link carries them.
        val intent = openLink("pbtr://app/calendarevent?title=Spa%20visit&description=Massage%20for%20two&location=Harbour%20Spa" +
            "&startDateTime=2026-12-20T15:30:00+01:00&endDateTime=2026-12-20T17:00:00+01:00&reminder=30")
            .single { it.component?.className == AddEventToCalendarActivity::class.java.name }

        // The event is added while the activity sets up, so the dialog and rows are read right
        // after.
        val added = Robolectric.buildActivity(AddEventToCalendarActivity::class.java, intent).setup().get()
        assertEquals(added.getString(R.string.calendar_event_added), added.messageDialog()?.arguments?.getString("argMessage1"))
        val row = calendar.events.single()
        assertEquals("Spa visit", row.getAsString(CalendarContract.Events.TITLE))
        // 7 is the calendar id that query returns.
        assertEquals(7L, row.getAsLong(CalendarContract.Events.CALENDAR_ID))
        assertEquals("Harbour Spa", row.getAsString(CalendarContract.Events.EVENT_LOCATION))
        // The start and end differ by 5400000 ms, the 90 minutes between the link's start and end
        // times.
        assertEquals(1797777000000L, row.getAsLong(CalendarContract.Events.DTSTART))
        assertEquals(1797782400000L, row.getAsLong(CalendarContract.Events.DTEND))
        // The link's +01:00 offset becomes the event's time zone.
        assertEquals("GMT+01:00", row.getAsString(CalendarContract.Events.EVENT_TIMEZONE))
        assertEquals(30L, calendar.reminders.single().getAsLong(CalendarContract.Reminders.MINUTES))
        // Adding the event requests a sync once, as counted by ShadowSyncManager.
        assertEquals(1, ShadowSyncManager.requests.size)

        // The same intent replayed with no calendar available must fail without inserting another
        // row.
        calendar.hasCalendar = false
        val failed = Robolectric.buildActivity(AddEventToCalendarActivity::class.java, intent).setup().get()
        assertEquals(failed.getString(R.string.calendar_event_add_failed), failed.messageDialog()?.arguments?.getString("argMessage1"))
        assertEquals(1, calendar.events.size)
    }
}

@RunWith(StartApp.Host::class)
@Config(shadows = [ShadowSyncManager::class])
class CalendarEventRotationTest {
    @Test
    fun turningTheScreenWhileTheEventAddedDialogShowsAddsTheEventOnce() {
        val calendar = Robolectric.buildContentProvider(CalendarProvider::class.java)
            .create(ProviderInfo().apply { authority = CalendarContract.AUTHORITY }).get()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val intent = openLink("pbtr://app/calendarevent?title=Spa%20visit&description=Massage%20for%20two&location=Harbour%20Spa&startDateTime=2026-12-20T15:30:00+01:00&endDateTime=2026-12-20T17:00:00+01:00&reminder=30")
            .single { it.component?.className == AddEventToCalendarActivity::class.java.name }

        val controller = Robolectric.buildActivity(AddEventToCalendarActivity::class.java, intent).setup()
        assertEquals(controller.get().getString(R.string.calendar_event_added), controller.get().messageDialog()?.arguments?.getString("argMessage1"))
        // Recreating the activity while the success dialog shows must not run the insert again.
        controller.recreate()
        // Running the main looper's pending work lets anything the recreated activity queued
        // finish before the count is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, calendar.events.size)
    }
}
