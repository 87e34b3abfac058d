package appclip

import android.content.Context

/** Whether the app runs as its instant app (the "app clip") rather than installed. */
object AppClipDetector {
    fun isAppClip(context: Context): Boolean = context.packageManager.isInstantApp
}
