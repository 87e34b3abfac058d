/*
 * Puts the group title, fixed when the item is made, into the header layout each time Groupie
 * binds the row.
 */
package items

import android.widget.TextView
import com.velverel.playbytr.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/** The title row of a group of Salesforce incentives. */
class SFIncentiveHeaderItem(private val groupTitle: String) : Item<GroupieViewHolder>() {
    override fun getLayout() = R.layout.item_sf_incentive_header

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.root.findViewById<TextView>(R.id.incentiveGroupTitle).text = groupTitle
    }
}
