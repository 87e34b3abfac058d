package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.velverel.playbytr.R

/** Binding for layout instant_app_home: the explore card, the Book Now include and the version label. */
class HomeBinding private constructor(private val rootView: View) : ViewBinding {
    val exploreListCard: View = ViewCompat.requireViewById(rootView, R.id.exploreListCard)
    val bookCta: Include = Include(ViewCompat.requireViewById(rootView, R.id.bookCta))
    val version: TextView = ViewCompat.requireViewById(rootView, R.id.version)

    /** An included layout, by its root. */
    class Include(val root: View)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = HomeBinding(inflater.inflate(R.layout.instant_app_home, null, false))
    }
}
