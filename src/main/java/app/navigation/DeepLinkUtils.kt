/*
 * Helpers for deep-link routing: case-insensitive checks on a Uri's path, and ways to start an
 * Intent through TaskStackBuilder with or without HomeActivity beneath it. The DeepLinkUtils
 * object only forwards to the top-level functions, so both call styles behave alike.
 */
package app.navigation

import android.content.Intent
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.FragmentActivity
import com.velverel.playbytr.home.HomeActivity

internal fun containsPathSegment(uri: Uri, subPath: String): Boolean {
    val path  = uri.path ?: return false
    // This is a plain substring test, so subPath "news" matches "/news", "/a/news/b" and also
    // "/newsletter". A Uri with no path gives false.
    return path.contains("/$subPath", ignoreCase = true)
}

internal fun isPathEqualTo(uri: Uri, pathSegment: String): Boolean {
    val path = uri.path ?: return false
    // Only the whole path matches: "/Offers" equals "offers", but "/offers/" and "/offers/1" do
    // not.
    return path.equals("/$pathSegment", ignoreCase = true)
}

internal fun hasPathSegment(uri: Uri, subPath: String): Boolean {
    return containsPathSegment(uri, subPath)
}

internal fun FragmentActivity.relaunchHome(intent: Intent) {
    // HomeActivity is placed beneath the target intent, so backing out of the target lands on Home
    // rather than leaving the app.
    TaskStackBuilder.create(this)
        .addNextIntent(Intent(this, HomeActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        })
        .addNextIntent(intent)
        .startActivities()
}

internal fun FragmentActivity.startWithBackStack(intent: Intent) {
    val taskBuilder = TaskStackBuilder.create(this)
    taskBuilder.addNextIntent(intent)
    taskBuilder.startActivities()
}

internal fun FragmentActivity.clearTaskToHome() {
    // Only perform if we are part of a task and are the root of the task.
    if (isTaskRoot) {
        val task = TaskStackBuilder.create(this)
        task.addNextIntent(
            Intent(this, HomeActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        )
        task.startActivities()
    }
}

/** The helpers above, under the object name that their callers use. */
internal object DeepLinkUtils {
    /**
     * The qualified names are required, because an unqualified call here would resolve to this
     * same member and recurse forever.
     */
    fun containsPathSegment(uri: Uri, subPath: String) = app.navigation.containsPathSegment(uri, subPath)
    fun isPathEqualTo(uri: Uri, pathSegment: String) = app.navigation.isPathEqualTo(uri, pathSegment)
    fun hasPathSegment(uri: Uri, subPath: String) = app.navigation.hasPathSegment(uri, subPath)
    fun relaunchHome(activity: FragmentActivity, intent: Intent) = activity.relaunchHome(intent)
    fun startWithBackStack(activity: FragmentActivity, intent: Intent) = activity.startWithBackStack(intent)
    fun clearTaskToHome(activity: FragmentActivity) = activity.clearTaskToHome()
}
