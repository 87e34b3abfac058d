package app.ui

import android.view.View
import android.view.ViewGroup

object ViewUtils {
    /** Enables or disables [view] and every view inside it; a null view is ignored. */
    @JvmStatic
    fun setViewEnabled(enabled: Boolean, view: View?) {
        view ?: return
        view.isEnabled = enabled
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) setViewEnabled(enabled, view.getChildAt(i))
        }
    }
}
