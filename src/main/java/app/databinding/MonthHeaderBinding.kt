/*
 * Wraps a calendar month header view. bind looks the title up once with requireViewById, which
 * throws IllegalArgumentException if the id is missing, and getRoot returns the view passed in.
 */
package app.databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.velverel.playbytr.R

/** Binding for layout calendar_month_header: the month title above a MonthCalendarView. */
class MonthHeaderBinding private constructor(private val rootView: View) : ViewBinding {
    val monthTitle: TextView = ViewCompat.requireViewById(rootView, R.id.monthTitle)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = MonthHeaderBinding(view)
    }
}
