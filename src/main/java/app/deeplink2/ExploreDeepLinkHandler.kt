/*
 * Routes deep links that canHandle accepts by their "dosee" path segment. A link with a "visit"
 * segment has "dosee/visit" rewritten to "visit" and goes to the injected stay handler, whose
 * result is returned. Any other link is read into an explore tab, an optional action and six query
 * parameters. These build an ExploreActivity intent, and home is relaunched with it. Tab, action
 * and parameters are parsed independently, so their order does not matter, and the action and
 * category are added as extras only after the intent is built.
 */
package app.deeplink2

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.attractions.list.TripCategory
import app.deeplink.DeepLinkHandler
import app.deeplink.StayDeepLinkHandler
import app.navigation.DeepLinkAction
import app.navigation.DeepLinkUtils
import app.util3.Logger
import com.velverel.playbytr.explore.ui.ExploreActivity
import java.io.Serializable

class ExploreDeepLinkHandler(
    private val braraLorUriHandler: StayDeepLinkHandler
) : DeepLinkHandler {

    override fun handleUri(activity: FragmentActivity, uri: Uri): Boolean {
        return if (DeepLinkUtils.hasPathSegment(uri, "visit")) {
            val uriString = uri.toString()
            // Matching ignores case and replaces every occurrence, so "/DoSee/visit/x" becomes
            // "/visit/x"; the rest of the text is kept.
            val updatedUri = uriString.replace("dosee/visit", "visit", true)

            // The stay handler decides success here; this branch adds no extras.
            braraLorUriHandler.handle(activity, Uri.parse(updatedUri))
        } else {
            val exploreTab: TripCategory? = parseExploreTab(uri)
            val deepLinkAction: DeepLinkAction? = parseDeepLinkAction(uri)
            val destinationCode: String? = getDestinationCode(uri)
            val category: String? = getCategory(uri)
            val marketCode: String? = getMarketCode(uri)
            val id: String? = getId(uri)
            val prefId: String? = getPreferenceId(uri)
            val propertyCode: String? = getPropertyCode(uri)

            Logger.logDebug("deeplink_debug", "HandleUri called " +
                    "tab:" + exploreTab?.name + ",\n" +
                    "deepLinkAction: " + deepLinkAction?.name + " \n" +
                    "destinationCode: $destinationCode \n" +
                    "category: $category \n" +
                    "marketCode: $marketCode" +
                    "\nid:$id" +
                    "\nprefId:$prefId" +
                    "\npropertyCode:$propertyCode\n")

            // Category and action are not builder arguments, so they are attached separately
            // below.
            val intent = ExploreActivity.navigator.buildIntent(
                activity,
                tab = exploreTab,
                destinationCode = destinationCode,
                id = id,
                preferenceId = prefId,
                propertyCode = propertyCode,
                marketCode = marketCode
            )

            // Null values are skipped, so a link without an action or category leaves those keys
            // absent rather than present with null.
            putExtraIfNotNull(intent, "deepLinkAction", deepLinkAction)
            putExtraIfNotNull(intent, "deepLinkCategory", category)

            DeepLinkUtils.relaunchHome(activity, intent)
            // This branch reports success unconditionally once home is relaunched.
            true
        }
    }

    /**
     * Branches are tested top to bottom and the first match wins, so "eat/book" yields BOOK before
     * the "dosee/eat" check can yield NA.
     */
    private fun parseDeepLinkAction(uri: Uri): DeepLinkAction? {
        return when {
            DeepLinkUtils.hasPathSegment(uri, "eat/book") -> DeepLinkAction.BOOK
            DeepLinkUtils.hasPathSegment(uri, "visit/checkinout") -> DeepLinkAction.CHECK_IN_OUT
            DeepLinkUtils.hasPathSegment(uri, "dosee/eat") ||
                    DeepLinkUtils.hasPathSegment(uri, "dosee/visit") ||
                    DeepLinkUtils.hasPathSegment(uri, "dosee/todo") ||
                    DeepLinkUtils.hasPathSegment(uri, "dosee/watch") -> DeepLinkAction.NA
            else -> null
        }
    }

    private fun parseExploreTab(uri: Uri): TripCategory? {
        return when {
            DeepLinkUtils.hasPathSegment(uri, "eat/book") -> TripCategory.DINING
            // Both eat branches give DINING, so the order of these two does not change the result.
            DeepLinkUtils.hasPathSegment(uri, "eat") -> TripCategory.DINING
            DeepLinkUtils.hasPathSegment(uri, "todo") -> TripCategory.TO_DO
            DeepLinkUtils.hasPathSegment(uri, "watch") -> TripCategory.SHOWS
            else -> null
        }
    }

    override fun canHandle(uri: Uri): Boolean {
        return DeepLinkUtils.containsPathSegment(uri, "dosee")
    }

    private fun getDestinationCode(uri: Uri): String? = uri.getQueryParameter("destination_code")

    private fun getCategory(uri: Uri): String? = uri.getQueryParameter("category")

    private fun getPropertyCode(uri: Uri): String? = uri.getQueryParameter("property_code")

    private fun getMarketCode(uri: Uri): String? = uri.getQueryParameter("market_code")

    private fun getId(uri: Uri): String? = uri.getQueryParameter("id")

    private fun getPreferenceId(uri: Uri): String? = uri.getQueryParameter("preference_id")

    private fun putExtraIfNotNull(intent: Intent, key: String, value: Serializable?) {
        if (value != null) {
            intent.putExtra(key, value)
        }
    }
}
