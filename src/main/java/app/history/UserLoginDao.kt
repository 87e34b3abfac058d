package app.history

import android.content.Context
import com.velverel.playbytr.auth.model.UserLoginEvent

/**
 * Which app version each account last signed on with, so the first sign-on of a version is
 * reported once per account. Kept in its own preferences file, which sign-out does not clear.
 */
class UserLoginDao(context: Context) {
    private val prefs = context.getSharedPreferences("usersHistory", Context.MODE_PRIVATE)

    /** The app version recorded for [accountId], or null if it never signed on here. */
    fun getLastAppVersion(accountId: String): String? = prefs.getString(accountId, null)

    fun insertLogin(event: UserLoginEvent) {
        prefs.edit().putString(event.accountId, event.appVersion).apply()
    }
}
