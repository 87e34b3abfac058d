/*
 * Routes a deep link whose path equals "mytr" to DashboardActivity, marked with the deepLinkAction
 * extra and started through DeepLinkUtils.relaunchHome; handle returns true, so the link always
 * counts as handled.
 */
package app.deeplink

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.navigation.DeepLinkUtils
import com.velverel.playbytr.account.ui.DashboardActivity

/**
 * This file handles the deep link loads of [DashboardActivity].
 */
class DashboardUriHandler : DeepLinkHandler {

    override fun handle(activity: FragmentActivity, uri: Uri): Boolean {
        val intent = Intent(activity, DashboardActivity::class.java)
        intent.putExtra("deepLinkAction", true)

        DeepLinkUtils.relaunchHome(activity, intent)

        return true
    }

    override fun matches(uri: Uri): Boolean = DeepLinkUtils.isPathEqualTo(uri, "mytr")

    companion object
}
