package util

import android.view.View

/** Visibility of a tab's related views, set together. */
object ReservationTab {
    fun setViewsVisible(visible: Boolean, vararg views: View) =
        views.forEach { it.visibility = if (visible) View.VISIBLE else View.GONE }
}
