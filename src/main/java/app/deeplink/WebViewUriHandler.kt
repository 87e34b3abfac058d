/*
 * Opens an in-app web view for "webview" deep links. handle unwraps the target URL carried in the
 * link's url= value. It rejects the URL when it is blank or not accepted by
 * UrlSanitizer.isSafeUrl. Otherwise it relaunches home with a WebDeepLinkActivity intent that
 * carries the URL as the "url" extra.
 */
package app.deeplink

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.navigation.DeepLinkUtils
import app.util3.Logger
import app.util3.StringUtils
import app.util3.UrlSanitizer
import com.velverel.playbytr.web.WebDeepLinkActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class WebViewUriHandler : DeepLinkHandler, CoroutineScope {
    private val scope = SupervisorJob()

    private fun unwrapUrl(uri: Uri): String {
        val uriString = uri.toString()
        // Takes everything after the first "url=" in the whole URI string and percent-decodes it;
        // when "url=" is absent, the whole string is used.
        val wufooFormUrl = Uri.decode(uriString.substringAfter("url="))
        return if (wufooFormUrl.contains("mobileredirect", true) && wufooFormUrl.contains("asp_net", true)) {
            val redirectUrl = wufooFormUrl.substringAfter("redirectUrl=")
            val urlBase = wufooFormUrl.substringBefore(redirectUrl)
            val encodedRedirectUrl = Uri.encode(redirectUrl)
            Logger.logDebug(
                "URL_DEBUG",
                "urlBase:$urlBase\nredirectUrl:$redirectUrl\nencodedRedirectUrl:$encodedRedirectUrl"
            )
            "$urlBase$encodedRedirectUrl"
        } else {
            wufooFormUrl
        }
    }

    override fun handle(activity: FragmentActivity, uri: Uri): Boolean {
        val webUrl: String = unwrapUrl(uri)
        Logger.logDebug("WebViewUriHandler", "URI HOST:${uri.host}")
        Logger.logDebug("WebViewUriHandler", "Inner URI HOST:${Uri.parse(webUrl).host}")
        Logger.logDebug("WebViewUriHandler", "Sanitizer.isSafeUrl:${UrlSanitizer.isSafeUrl(webUrl)}, $uri")
        // Returning false makes UriRouter hand the URI to its fallback handler.
        if (!StringUtils.isNotBlank(webUrl) || !UrlSanitizer.isSafeUrl(webUrl)) {
            return false
        }
        val intent = Intent(activity, WebDeepLinkActivity::class.java)
        intent.putExtra("url", webUrl)
        DeepLinkUtils.relaunchHome(activity, intent)
        return true
    }

    override fun canHandle(uri: Uri): Boolean {
        return DeepLinkUtils.isPathEqualTo(uri, "webview")
    }

    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.IO

    companion object
}
