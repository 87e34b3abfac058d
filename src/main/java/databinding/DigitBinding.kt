/*
 * Inflates the one-character layout and finds its text view, optionally adding the view to a
 * parent.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.velverel.playbytr.R

/** Binding for layout digit: one character of a SlotMachineNumberLabel. */
class DigitBinding private constructor(private val rootView: View) : ViewBinding {
    val numberText: TextView = ViewCompat.requireViewById(rootView, R.id.numberText)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The parent is used for LayoutParams only. When attachToParent is true, the view is added
         * afterwards; a null parent just skips the add.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            DigitBinding(inflater.inflate(R.layout.digit, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
