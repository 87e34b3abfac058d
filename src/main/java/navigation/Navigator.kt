package navigation

import android.content.Context
import app.common.AppUtils
import com.velverel.playbytr.web.WebLinkLauncher

/** Opens the app's web screens: a link, or the help page. */
object Navigator {
    fun openUrl(context: Context, url: String) = WebLinkLauncher.launchUrl(context, url)

    fun openHelp(context: Context) = AppUtils.openHelp(context)
}
