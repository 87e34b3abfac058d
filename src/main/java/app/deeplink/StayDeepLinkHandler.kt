/*
 * Handles any link with a "visit" path segment by opening the stay screen on its book-a-room tab
 * beneath a relaunched Home. It works out a market code, property code, a check-in/out flag and a
 * VisitAction from the URI. The market code comes from the link when given, otherwise from the
 * destination code matched against the markets in the empire settings. handle always returns true.
 */
package app.deeplink

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.empire.loaders.EmpireSettingsProvider
import app.market.MarketCodeResolver
import app.navigation.DeepLinkUtils
import app.navigation.VisitAction
import app.util3.Logger
import com.velverel.playbytr.explore.stay.StayActivity

class StayDeepLinkHandler(
    private val getPbtrEmpireSettingsUseCase: EmpireSettingsProvider
) : DeepLinkHandler {

    override fun canHandle(uri: Uri): Boolean {
        // Matches on a contained "visit" segment rather than an exact path, so "visit",
        // "visit/book" and "visit/checkinout" all land here.
        return DeepLinkUtils.containsPathSegment(uri, "visit")
    }

    override fun handle(activity: FragmentActivity, uri: Uri): Boolean {
        // An explicit market_code wins. When it is absent, destination_code (possibly null) and
        // the configured markets are given to MarketCodeResolver, and settings are only fetched in
        // that case.
        val marketCode = getMarketCode(uri) ?: MarketCodeResolver.resolve(getDestinationCode(uri), getPbtrEmpireSettingsUseCase.getEmpireSettings().markets)
        val propCode = getPropertyCode(uri)
        val checkInOut = isCheckInOut(uri)
        Logger.logDebug("deeplink_debug", "HandleUri:$uri,\nmarketCode: $marketCode\npropCode:$propCode\ncheckInOut:$checkInOut")

        DeepLinkUtils.relaunchHome(activity,
            StayActivity.createIntent(
                context = activity,
                initialStayTab = StayActivity.StayTab.BOOK_A_ROOM,
                fromDeepLink = true,
                marketPickerCode = marketCode,
                source = "deepLink",
                isFromCheckInOut = checkInOut,
                propertyCode = propCode,
                deepLinkActions = visitAction(uri)
            )
        )
        return true
    }

    /**
     * "visit/book" is tested before "visit/checkinout", and any other visit path yields NA.
     */
    private fun visitAction(uri: Uri): VisitAction {
        return when {
            DeepLinkUtils.hasPathSegment(uri, "visit/book") -> VisitAction.BOOK
            DeepLinkUtils.hasPathSegment(uri, "visit/checkinout") -> VisitAction.CHECK_IN_OUT
            else -> VisitAction.NA
        }
    }

    private fun getMarketCode(uri: Uri): String? {
        return uri.getQueryParameter("market_code")
    }

    private fun getDestinationCode(uri: Uri): String? {
        return uri.getQueryParameter("destination_code")
    }

    private fun getPropertyCode(uri: Uri): String? {
        return uri.getQueryParameter("property_code")
    }

    /**
     * Worked out separately from visitAction, so a "visit/checkinout" link both sets
     * isFromCheckInOut and has CHECK_IN_OUT passed as its action.
     */
    private fun isCheckInOut(uri: Uri): Boolean {
        return DeepLinkUtils.hasPathSegment(uri, "checkinout")
    }

    companion object
}
