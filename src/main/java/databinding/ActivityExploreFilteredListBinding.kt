/*
 * Inflates the filtered explore screen and finds its app bar and filter button while the binding
 * is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.velverel.playbytr.R
import com.velverel.playbytr.explore.AttractionListFilterView

/** Binding for layout activity_explore_filtered_list: the filter button's bar over the list's frame. */
class ActivityExploreFilteredListBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * requireViewById throws when an id is missing, so a layout without these views fails at
     * inflation instead of later.
     */
    val appBarLayout: View = ViewCompat.requireViewById(rootView, R.id.appBarLayout)
    val filterButton: AttractionListFilterView = ViewCompat.requireViewById(rootView, R.id.filterButton)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Lets Java callers write ActivityExploreFilteredListBinding.inflate without going through
         * Companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityExploreFilteredListBinding(inflater.inflate(R.layout.activity_explore_filtered_list, null, false))
    }
}
