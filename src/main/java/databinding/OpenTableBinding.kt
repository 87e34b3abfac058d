package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.velverel.playbytr.R

/** Binding for layout activity_opentable_reservation: the back bar over the booking fragment's frame. */
class OpenTableBinding private constructor(private val rootView: View) : ViewBinding {
    val containerBackNav = BackNav(rootView)

    /** The back bar: the bar, its back button and its title. */
    class BackNav(root: View) {
        val toolbar: View = ViewCompat.requireViewById(root, R.id.toolbar)
        val backButton: View = ViewCompat.requireViewById(root, R.id.backButton)
        val titleLeft: TextView = ViewCompat.requireViewById(root, R.id.titleLeft)
    }

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = OpenTableBinding(inflater.inflate(R.layout.activity_opentable_reservation, null, false))
    }
}
