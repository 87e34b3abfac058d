/*
 * Opens HomeActivity for links whose path is "home", marking the intent as coming from a deep link
 * and starting it with a back stack.
 */
package app.deeplink

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.navigation.DeepLinkUtils
import com.velverel.playbytr.home.HomeActivity

class HomeDeepLinkHandler : DeepLinkHandler {

    override fun canHandle(uri: Uri): Boolean {
        return DeepLinkUtils.isPathEqualTo(uri, "home")
    }

    override fun handle(activity: FragmentActivity, uri: Uri): Boolean {
        // The "deepLinkAction" extra tells HomeActivity it was opened from a link.
        val intent = Intent(activity, HomeActivity::class.java).putExtra("deepLinkAction", true)
        DeepLinkUtils.startWithBackStack(activity, intent)
        return true
    }

    private companion object
}
