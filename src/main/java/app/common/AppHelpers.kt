/*
 * Helpers shared across the app for opening Google Maps directions, mapping home sections to
 * marketing categories, building the rewards dialog, HTML and logging shortcuts, checking the
 * device OS against a configured minimum, and limiting how often the Play in-app review prompt
 * appears. The review prompt reads and writes a last-shown timestamp in SessionStore, so each call
 * is measured against the time saved by the last call that showed it.
 */
package app.common

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spanned
import androidx.fragment.app.FragmentActivity
import app.config2.AppRemoteConfig
import app.flags.SessionStore
import app.geo.GeoAddress
import app.resources2.DrawableIds
import app.resources2.StringResources
import app.util3.Logger
import com.velverel.playbytr.dataobjects.AppUpdateSettingsAndroid
import com.velverel.playbytr.home.model.HomeCardItem
import com.google.android.play.core.review.ReviewManagerFactory
import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Locale
import java.util.concurrent.TimeUnit
import ui.dialog.MessageDialogFragment

fun createMapsDirectionsIntent(location: GeoAddress): Intent {
    val mapsIntent = Intent()
    mapsIntent.action = Intent.ACTION_VIEW
    val csz = location.formatAddress()
    Logger.logDebug("Attractions", "Google Maps Direction search parameter = $csz")
    // Uri.encode escapes the formatted address so that spaces and commas survive as the single
    // destination query value.
    val directionsURL = "https://www.google.com/maps/dir/?api=1&destination=" + Uri.encode(csz)
    mapsIntent.data = Uri.parse(directionsURL)
    // Restricting the intent to the Maps package means it resolves only when that app is
    // installed.
    mapsIntent.setPackage("com.google.android.apps.maps")
    return mapsIntent
}

/**
 * Copies each section's title and target value into a marketing category section, keeping the list
 * order.
 */
fun List<HomeCardItem.HomeTargetSection>.toMarketingCardCategories() =
    map {
        HomeCardItem.MarketingCardCategorySection(
            title = it.title,
            galmeVel = it.targetGalmeVel
        )
    }

fun buildRewardsCard(context: android.content.Context): MessageDialogFragment {

    val message = context.getString(StringResources.you_can_now_earn_rewards_points)
    val positive = context.getString(StringResources.rewards_dialog_link)
    val negative = context.getString(StringResources.internal_only_rewards_starting_dialog_cancel)

    return MessageDialogFragment.newInstance(
        appIconDrawable = DrawableIds.rewards_gold,
        message = message,
        positiveButtonText = positive,
        negativeButtonText = negative
    )
}


fun toSpanned(text: String): Spanned =
    Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)

fun usLocale(): Locale {
    return Locale.US
}

fun String.logDebug(tag: String) {
    Logger.logDebug(tag, this)
}

fun String.logError(tag: String) {
    Logger.logInfo(tag, this)
}

/**
 * The minimum OS version code is expected to be numbers separated by periods+
 */
fun isOsVersionSupported(appUpdateSettingsAndroid: AppUpdateSettingsAndroid): Boolean {
    // Dotted components are compared left to right, and the first component that differs decides
    // the result.
    val currentOsVersion = Build.VERSION.RELEASE.split(".")
    // A missing minimum becomes "1", so any release whose first component is 1 or higher passes.
    val minOsVersion = appUpdateSettingsAndroid.minOsVersion
        ?.split(".") ?: listOf("1")

    try {
        val minSize = min(currentOsVersion.size, minOsVersion.size)
        for (i in 0 until minSize) {
            val currentVersionComponent = Integer.parseInt(currentOsVersion[i])
            val minVersionComponent = Integer.parseInt(minOsVersion[i])

            if (currentVersionComponent > minVersionComponent) {
                return true
            } else if (minVersionComponent > currentVersionComponent) {
                return false
            }

            // Else the components are the same, carry on
        }
    } catch (e: NumberFormatException) {
        // A component on either side that is not an integer makes the check return false.
        Logger.logError("AppUtils", "Config minimum OS version code could not be parsed", e)
        return false
    }

    // Reached only when all shared components are equal. Release "12" against minimum "12.1"
    // compares 12 with 12, then 2 <= 1 is false, so it is unsupported. Release "8.1.0" against
    // "8.1" gives 2 <= 3, so it is supported.
    return minOsVersion.size <= currentOsVersion.size
}

/**
 * Format a float with exactly two decimal places
 */
fun formatTwoDecimals(value: Float): String {
    // String.format uses the default locale, so the decimal separator can be a comma in some
    // locales.
    return String.format("%.2f", value)
}

/** Show In App Rating Dialog*/
suspend fun maybeShowAppRatingDialog(
    activity: FragmentActivity,
    sessionStore: SessionStore,
    coroutineContext: CoroutineContext = Dispatchers.IO
) {
    // The cooldown comes from remote config in days and is converted to milliseconds; for example,
    // 30 days becomes 2,592,000,000 ms.
    val cooldown = TimeUnit.DAYS.toMillis(AppRemoteConfig.getAppRatingCooldown())

    withContext(coroutineContext) {
        val currentDate = LocalDateTime.now().run {
            toInstant(ZoneOffset.UTC).toEpochMilli()
        }
        val lastSeenPromptDate = sessionStore.appRatingLastShownTimestamp
        // The prompt shows only when strictly more than the cooldown has passed since the stored
        // time.
        val show = currentDate > lastSeenPromptDate + cooldown
        Logger.logWarning(
            "LoyaltyApp",
            "showAppRatingDialog: (we reduce cool down period for debug builds) show prompt? $show"
        )
        // The timestamp is saved before the review flow is requested, so a request that fails
        // still starts a new cooldown.
        if (show) {
            // Update our last seen time
            sessionStore.appRatingLastShownTimestamp = currentDate
            // Now we show the dialog
            withContext(Dispatchers.Main) {
                // The review calls run on the main dispatcher. requestReviewFlow completes
                // asynchronously, and the review is launched only if that request succeeds. Play
                // itself decides whether any review UI actually appears.
                val manager = ReviewManagerFactory.create(activity)
                manager.requestReviewFlow().addOnCompleteListener { request ->

                    if (request.isSuccessful) {
                        // We got the ReviewInfo object
                        val reviewInfo = request.result
                        val flow = manager.launchReviewFlow(activity, reviewInfo)
                        flow.addOnCompleteListener { }
                    }
                }
            }
        }
    }
}
