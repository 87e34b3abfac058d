/*
 * Fills one incentive's row from the values held when Groupie binds it. updateIncentive and
 * setGroupSize only change fields, so what they set shows at the next bind of the row.
 */
package items

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.velverel.playbytr.R
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.offers.db.entity.SFIncentiveEntity
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import viewmodel.OfferViewModel

/**
 * One incentive of a Salesforce offer: its title, description, validity and redemptions; its own
 * button ([seeMoreListener]) shows only when the offer has several incentives.
 */
class SFIncentiveItem(
    incentive: SFIncentiveEntity,
    private val position: Int,
    private val size: Int,
    private val seeMoreListener: View.OnClickListener?,
    private val viewModel: OfferViewModel,
    private val properties: List<PropertyUiModel>?,
) : Item<GroupieViewHolder>() {
    /**
     * Readable from outside, but replaced only through updateIncentive.
     */
    var incentive: SFIncentiveEntity = incentive
        private set
    private var groupSize = size

    fun setGroupSize(groupSize: Int) {
        this.groupSize = groupSize
    }

    fun updateIncentive(incentive: SFIncentiveEntity) {
        this.incentive = incentive
    }

    override fun getLayout() = R.layout.item_sf_incentive

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val view = viewHolder.root
        val context = view.context
        // The number comes from the constructor's position, not the position bind receives. For
        // example, position 0 in a group of 3 passes 1, 3 and the title to the format string.
        view.findViewById<TextView>(R.id.incentiveTitle).text =
            if (groupSize > 1) context.getString(R.string.offer_incentive_title, this.position + 1, groupSize, incentive.title)
            else incentive.title
        view.findViewById<TextView>(R.id.incentiveDescription).text = incentive.description
        view.findViewById<TextView>(R.id.incentiveValidity).text = incentive.validDateMsg
        view.findViewById<TextView>(R.id.incentiveRedemptions).text = context.getString(
            R.string.offer_redeem_count, incentive.numberOfRedemptionsUsed, incentive.numberOfMaxRedemptions
        )
        view.findViewById<Button>(R.id.incentiveCta).apply {
            // A null listener both hides the button and clears any click listener left on the view
            // from an earlier bind.
            visibility = if (seeMoreListener != null) View.VISIBLE else View.GONE
            setOnClickListener(seeMoreListener)
        }
    }
}
