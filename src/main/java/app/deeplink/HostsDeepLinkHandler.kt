/*
 * Sends "mytr/hosts" links to the hosts screen when the user is signed in and the device token
 * store reports hosts. Otherwise it sends them to Home. The check runs in a coroutine on the
 * activity's lifecycle scope, so handle returns true before the decision is made.
 */
package app.deeplink

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.empire.loaders.DeviceTokenStore
import app.navigation.DeepLinkUtils
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.home.HomeActivity
import com.velverel.playbytr.hosts.ui.HostActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class HostsDeepLinkHandler(
    private val authRepository: AuthRepository,
    private val deviceTokenStore: DeviceTokenStore,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO
) : DeepLinkHandler {

    override fun canHandle(uri: Uri): Boolean {
        return DeepLinkUtils.isPathEqualTo(uri, "mytr/hosts")
    }

    override fun handle(activity: FragmentActivity, uri: Uri): Boolean {
        // The launch is tied to the activity's lifecycle, so destroying the activity before the
        // checks finish cancels the navigation.
        activity.lifecycleScope.launch(ioDispatcher) {
            // Both conditions are required; a signed-in user without hosts, or a signed-out user,
            // ends up on Home.
            if (authRepository.isLoggedIn() && deviceTokenStore.hasHosts()) {
                val intent = Intent(activity, HostActivity::class.java).apply {
                    putExtra("deepLinkAction", true)
                }
                // relaunchHome puts Home beneath the hosts screen, while the fallback starts Home
                // itself with a back stack.
                DeepLinkUtils.relaunchHome(activity, intent)
            } else {
                val intent = Intent(activity, HomeActivity::class.java)
                DeepLinkUtils.startWithBackStack(activity, intent)
            }
        }
        return true
    }

    companion object
}
