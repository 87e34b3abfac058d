/*
 * Wraps the redeem screen's layout, whose root is itself the RecyclerView, so root and
 * recyclerView are one view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.velverel.playbytr.R

/** View binding of the redeem screen (layout fragment_account_list). */
class FragmentRedeemBinding private constructor(private val root: RecyclerView) : ViewBinding {
    val recyclerView: RecyclerView = root

    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentRedeemBinding(inflater.inflate(R.layout.fragment_account_list, parent, attach) as RecyclerView)
    }
}
