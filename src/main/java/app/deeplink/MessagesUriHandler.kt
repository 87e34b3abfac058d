/*
 * Opens MessagesActivity for a "mytr/messages" deep link when the user is logged in, passing any
 * message_id query value as the launchRecommendation extra. A logged-out user is sent to
 * DashboardActivity instead. Both paths go through relaunchHome, and handle always returns true.
 */
package app.deeplink

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.navigation.DeepLinkUtils
import com.velverel.playbytr.account.ui.DashboardActivity
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.messages.ui.MessagesActivity

/**
 * This file handles the deep linked loads of the MessagesActivity.
 */
class MessagesUriHandler(
    private val authRepo: AuthRepository
) : DeepLinkHandler {

    /**
     * Reads the "message_id" query parameter, so "...?message_id=42" gives "42".
     */
    private fun extractMessageId(uri: Uri): String? {
        return uri.getQueryParameter("message_id")
    }

    override fun handle(activity: FragmentActivity, uri: Uri): Boolean {
        if (authRepo.isLoggedIn()) {
            val messageId = extractMessageId(uri)

            val messagesIntent = Intent(activity, MessagesActivity::class.java)
            messagesIntent.putExtra("deepLinkAction", true)
            // Both checks must pass. A link ending in "?message_id=" yields an empty id and adds
            // no extra, and a URI with no query skips it as well.
            if (!uri.query.isNullOrEmpty() && !messageId.isNullOrEmpty()) {
                messagesIntent.putExtra("launchRecommendation", messageId)
            }

            DeepLinkUtils.relaunchHome(activity, messagesIntent)
        } else {
            DeepLinkUtils.relaunchHome(activity, Intent(activity, DashboardActivity::class.java))
        }

        return true
    }

    override fun matches(uri: Uri): Boolean = DeepLinkUtils.isPathEqualTo(uri, "mytr/messages")

    companion object
}
