package onboarding

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Reads whether notifications are enabled and tracks whether the user was prompted.
 */
class NotificationPermission(context: Context) {

    /**
     * Reads the current setting from the system through the compat wrapper, with no context kept
     * beyond this call.
     */
    private val notificationManager = NotificationManagerCompat.from(context)
    /**
     * Read once at construction, so enabled never reflects later changes. The compat check
     * answers on every API level.
     */
    private val notificationsEnabled = notificationManager.areNotificationsEnabled()

    val enabled get() = notificationsEnabled
    private var prompted = true
    fun setPrompted(prompted: Boolean) { this.prompted = prompted}
}
