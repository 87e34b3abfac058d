/*
 * Adds a single event to the device calendar in one pass: it reads the event from its launch
 * Intent, asks for calendar read and write permissions, inserts the event and reports the outcome
 * in a dialog. onCreate either launches the system permission request at once or first shows an
 * explanation dialog whose positive button launches it. The permission callback inserts only when
 * both permissions are granted and finishes otherwise. eventData is filled in onCreate and read
 * later by insertEvent. The activity closes itself with finish() once the user declines a
 * permission or answers a result dialog.
 */
package com.velverel.playbytr.calendar.ui

import android.Manifest
import android.content.Context
import android.content.ContentUris
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.common.showErrorDialogWithCallbacks
import app.common.showFragmentWithCallback
import app.resources2.StringResources
import app.util3.CalendarEventInserter
import app.util3.LocalDateUtils
import app.util3.Logger
import com.velverel.playbytr.calendar.model.CalendarEventData
import java.time.ZoneId
import ui.dialog.MessageDialogFragment

class AddEventToCalendarActivity : AppCompatActivity() {

    /**
     * Stays null when the extra is missing or holds another type; insertEvent then shows the
     * failure dialog.
     */
    private var eventData: CalendarEventData? = null

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started; the map holds each requested permission and whether it was granted.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        handlePermissionResult(it)
    }

    companion object Launcher {
        private val TAG = AddEventToCalendarActivity::class.java.simpleName

        /**
         * The extra key must match the one onCreate reads, and the event travels as a
         * Serializable.
         */
        fun createIntent(context: Context, calendarEventData: CalendarEventData): Intent {
            val intent = Intent(context, AddEventToCalendarActivity::class.java)
            intent.putExtra("EXTRA_CALENDAR_EVENT_DATA", calendarEventData)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing extras leave eventData null, which insertEvent handles later rather than here.
        intent.extras?.let { bundle ->
            if (bundle.containsKey("EXTRA_CALENDAR_EVENT_DATA")) {
                // The safe cast turns a value of the wrong type into null instead of throwing.
                eventData =
                    bundle.getSerializable("EXTRA_CALENDAR_EVENT_DATA") as? CalendarEventData
            } else {
                Logger.logDebug(TAG, "No Calendar event data passed")
            }
        }

        // A recreated activity keeps its pending request, result and dialogs, so it asks nothing
        // again.
        if (savedInstanceState != null) return

        // When neither permission calls for a rationale, for example on a first request, the
        // system prompt is launched directly; otherwise the explanation dialog comes first.
        if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CALENDAR) &&
                !shouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR)) {
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
                )
            )
        } else {
            showPermissionDialog()
        }

    }

    /**
     * Same request as in onCreate, reached from the explanation dialog's positive button.
     */
    private fun requestCalendarPermissions() {
        permissionLauncher.launch(
            arrayOf(
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR
            )
        )
    }

    private fun handlePermissionResult(results: Map<String, Boolean>) {
        // A permission absent from the map counts as denied, since null == true is false.
        val canReadCalendar = results[Manifest.permission.READ_CALENDAR] == true
        val canWriteCalendar = results[Manifest.permission.WRITE_CALENDAR] == true
        // Both are required; granting only one closes the activity without inserting anything.
        if (canReadCalendar && canWriteCalendar) {
            insertEvent()
        } else {
            finish()
        }
    }

    private fun showPermissionDialog() {
        val permissionDialog = MessageDialogFragment.newInstance(
            title = "",
            message = getString(StringResources.calendarPermissionMessage),
            positiveBtnText = getString(StringResources.calendarPermissionPositiveButton),
            negativeBtnText = getString(StringResources.calendarPermissionNegativeButton)
        )
        showErrorDialogWithCallbacks(
            activity = this,
            permissionDialog,
            positiveCallback = {
                requestCalendarPermissions()
            },
            negativeCallback = { finish() })
    }

    private fun insertEvent() {
        eventData?.let { event ->
            val startTime = event.startDateTime
            val endTime = event.endDateTime

            if(startTime != null && endTime != null) {
                // The event zone comes from the start's offset only, so +02:00 becomes GMT+02:00
                // and the end's offset is ignored here.
                val offsetZone = ZoneId.ofOffset("GMT", startTime.offset)
                val startTimeMillis = LocalDateUtils.toEpochMillis(startTime)
                val endTimeMillis = LocalDateUtils.toEpochMillis(endTime)

                // Any exception from the insert is logged and mapped to null, so it reaches the
                // same failure dialog as a null id.
                val insertEventId = try {
                    CalendarEventInserter.insertEvent(
                        contentResolver = contentResolver,
                        title = event.title,
                        startTime = startTimeMillis,
                        endTime = endTimeMillis,
                        eventDescription = event.description,
                        timeZone = offsetZone,
                        isAllDay = false,
                        reminderInMinutesFromEvent =
                            event.reminderNumMinBefore.toLong(),
                        location = event.location,
                    )
                } catch (ex: Exception) {
                    Logger.logInfo(TAG, "EventId Failure ${ex.message}" )
                    null
                }

                if (insertEventId != null) {

                    val successDialog = MessageDialogFragment.newInstance(
                        title = "",
                        message = getString(
                            StringResources.eventAddedMessage
                        ),
                        positiveBtnText = getString(StringResources.dialogPositiveButton),
                        negativeBtnText = getString(
                            StringResources.eventAddedOpenCalendarButton
                        )
                    )
                    // Positive closes the activity; the negative button is labelled to open the
                    // calendar at the event's start instead.
                    showErrorDialogWithCallbacks(activity = this,
                        fragment = successDialog,
                        positiveCallback = {
                            finish()
                        },
                        negativeCallback = {
                            openCalendarAtEvent(startTimeMillis)

                        }
                    )
                } else {
                    Logger.logInfo(TAG, "Unable to add to user calendar" )
                    showInsertFailure()
                }
            } else {
                Logger.logInfo(TAG, "Invalid start or end time" )
                showInsertFailure()
            }

        } ?: run {
            Logger.logInfo(TAG, "Invalid calendar data received" )
            showInsertFailure()
        }
    }

    /**
     * Single-button dialog whose only button finishes the activity, ending every failure path.
     */
    private fun showInsertFailure() {
        val failedDialog = MessageDialogFragment.newInstance(
            title = "",
            message = getString(
                StringResources.eventAddFailedMessage
            ),
            positiveBtnText = getString(StringResources.dialogPositiveButton)
        )
        showFragmentWithCallback(activity = this,
            fragment = failedDialog,
            positiveCallback = {
                finish()
            }
        )
    }

    /**
     * Builds the Calendar provider's time URI, CONTENT_URI/time/<millis>, so a calendar app opens
     * at that instant.
     */
    private fun openCalendarAtEvent(timestamp: Long) {
        val builder = CalendarContract.CONTENT_URI.buildUpon()
            .appendPath("time")
        ContentUris.appendId(builder, timestamp)

        val intent = Intent(Intent.ACTION_VIEW)
            .setData(builder.build())

        startActivity(intent)
        // Finished right after the hand-off so this activity does not stay behind the calendar
        // app.
        finish()
    }

}
