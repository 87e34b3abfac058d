package app.push

import app.util3.Logger

import org.koin.core.component.KoinComponent

import com.urbanairship.push.NotificationActionButtonInfo
import com.urbanairship.push.NotificationInfo
import com.urbanairship.push.PushMessage

import java.util.ArrayList

import com.urbanairship.channel.AirshipChannelListener
import com.urbanairship.push.NotificationListener
import com.urbanairship.push.PushListener
import com.urbanairship.push.PushTokenListener

import kotlin.text.contains

import app.reservations.cache.ReservationCache

/**
 * Apart from logging, it clears ReservationCache for room-ready pushes and reports whether an
 * opened notification carries a deep link.
 */
internal class AirshipEventListener : PushListener, NotificationListener, PushTokenListener, AirshipChannelListener, KoinComponent {
    /**
     * Logs a received push message and clears the reservation cache when its actions
     * contain a room-ready message.
     *
     * @param message The `PushMessage`.
     * @param notificationPosted whether a notification was posted for the message.
     */
    override fun onPushReceived(message: PushMessage, notificationPosted: Boolean) {
        Logger.logDebug(TAG, "PushBundle:" + message.pushBundle + " ")

        Logger.logDebug(
            TAG,
            "Received push message. Alert: " + message.alert + ". posted notification: " + notificationPosted
        )
        // Action values are turned into strings and joined into one string, so the room-ready
        // check matches the text anywhere inside any value, ignoring case. For example, a value of
        // "CET_TortaRix_1" also matches.
        val actions: MutableList<String> = ArrayList()
        for (entry in message.actions.entries) {
            actions.add(entry.value.toString())
        }
        val bundleActions = actions.toString()
        Logger.logDebug(TAG, "Actions:$bundleActions")
        // SET APP STATE HERE
        if (bundleActions.contains("cet_tortarix", ignoreCase = true)) {
            Logger.logDebug(TAG, "received room message")
            // Runs for every matching push, whether or not a notification was posted.
            ReservationCache.clearCache()
        }
    }

    /**
     * Logs a foreground notification action.
     *
     * @param notificationInfo The notification info.
     * @param actionButtonInfo The action button info.
     * @return always `true`.
     */
    override fun onNotificationForegroundAction(notificationInfo: NotificationInfo, actionButtonInfo: NotificationActionButtonInfo): Boolean {
        Logger.logDebug(
            TAG, "Notification foreground action. Alert: " + notificationInfo.message.alert + ". Notification ID: " + notificationInfo.notificationId
        )
        return true
    }

    /**
     * Logs a background notification action.
     *
     * @param notificationInfo The notification info.
     * @param actionButtonInfo The action button info.
     */
    override fun onNotificationBackgroundAction(notificationInfo: NotificationInfo, actionButtonInfo: NotificationActionButtonInfo) {
        Logger.logDebug(
            TAG, "Notification background action. Alert: " + notificationInfo.message.alert + ". Notification ID: " + notificationInfo.notificationId
        )
    }

    /**
     * Logs a dismissed notification.
     *
     * @param notificationInfo The notification info.
     */
    override fun onNotificationDismissed(notificationInfo: NotificationInfo) {
        Logger.logDebug(
            TAG, "Notification dismissed. Alert: " + notificationInfo.message.alert + ". Notification ID: " + notificationInfo.notificationId
        )
    }

    companion object {
        private const val TAG = "AppUAListener"
    }

    override fun onChannelCreated(channelId: String) {
        Logger.logDebug(TAG, "Channel created. Channel Id:$channelId.")
    }

    /**
     * Called when the push token is updated.
     *
     * @param token The push token.
     */
    override fun onPushTokenUpdated(token: String) {
        // Only the event is logged, not the token value.
        Logger.logDebug(TAG, "Push token updated.")
    }

    /**
     * Called when the notification has been posted.
     *
     * @param notificationInfo The notification info.
     */
    override fun onNotificationPosted(notificationInfo: NotificationInfo) {
        Logger.logDebug(
            TAG, "Notification posted. Alert: " + notificationInfo.message.alert + ". NotificationId: " + notificationInfo.notificationId
        )
    }

    /**
     * Logs an opened notification.
     *
     * @param notificationInfo The notification info.
     * @return `true` if the notification's actions contain "deep_link_action", "^d" or "^mc", `false` otherwise.
     */
    override fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean {
        Logger.logDebug(
            TAG, "Notification opened. Alert: " + notificationInfo.message.alert + ". NotificationId: " + notificationInfo.notificationId
        )

        // Only the action keys are checked, and they must match exactly, with case. This differs
        // from the substring check on action values in onPushReceived.
        val deep_linked = notificationInfo.message.actions.containsKey("deep_link_action") || notificationInfo.message.actions.containsKey("^d") || notificationInfo.message.actions.containsKey("^mc")

        return deep_linked
    }
}
