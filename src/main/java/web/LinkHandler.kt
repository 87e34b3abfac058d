package web

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.util3.Logger

object LinkHandler {
    /** Opens a web address in the app that handles it. */
    fun openUrl(context: Context, url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Logger.logWarning("LinkHandler", "No app opens |$url|")
        }
    }
}
