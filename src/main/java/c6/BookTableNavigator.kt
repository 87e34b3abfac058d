package c6

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * The instant app's "Book Now": tables are booked in the installed app, so this opens the app's
 * store page to install it; the result comes back under [open]'s request code.
 */
object BookTableNavigator {
    fun open(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")), requestCode)
    }
}
