/*
 * Opens OffersActivity for an "offers" deep link and hands it the link's query, re-encoded by
 * extractOffersPath. handle always relaunches home with that intent and returns true.
 */
package app.deeplink

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.navigation.DeepLinkUtils
import app.util3.Logger
import app.util3.StringUtils
import app.util3.UrlParamUtils
import com.velverel.playbytr.offers.OffersActivity
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent

internal class OffersUriHandler : DeepLinkHandler, KoinComponent {

    override fun handle(activity: FragmentActivity, uri: Uri): Boolean {

        runBlocking {
            val intent =
                OffersActivity.createIntentWithDeeplink(activity, extractOffersPath(uri.toString()), true)
            DeepLinkUtils.relaunchHome(activity, intent)
        }

        return true
    }

    override fun matches(uri: Uri): Boolean = DeepLinkUtils.isPathEqualTo(uri, OFFERS)

    /**
     * Takes the text after the last "offers?" in the full URI string, so ".../offers?a=1" gives
     * "a=1". It encodes that text with Uri.encode, prefixes "%26" and passes the result to
     * encodeAmpersandAndEquals. A missing marker, a blank tail, a null result or any exception
     * each give "".
     */
    fun extractOffersPath(path: String?): String {
        try {
            if (path == null || !path.contains("${OFFERS}?"))
                return ""

            val offersSegment = path.split("${OFFERS}?").lastOrNull()
            return if (StringUtils.isNotBlank(offersSegment)) {
                val offersParams = "%26${Uri.encode(offersSegment)}"
                val encoded = UrlParamUtils.encodeAmpersandAndEquals(offersParams)
                if (encoded == null) "" else encoded
            } else {
                ""
            }
        } catch (ex: Exception) {
            Logger.logDebug(OFFERS_DEEPLINK_TAG, "exception:${ex}")
            return ""
        }
    }

    companion object {
        private const val OFFERS_DEEPLINK_TAG = "OFFERS_DEEPLINK"
        private const val OFFERS = "offers"
    }
}
