package onboarding

import android.content.Context
import android.os.Build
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
     * Read once at construction, so enabled never reflects later changes. Below API 33 it is
     * always true.
     */
    private val notificationsEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        notificationManager.areNotificationsEnabled()
    } else true

    val enabled get() = notificationsEnabled
    private var prompted = true
    fun setPrompted(prompted: Boolean) { this.prompted = prompted}
}
