package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velverel.playbytr.R
import com.velverel.playbytr.account.ui.TierData
import com.velverel.playbytr.network.environment.Environment
import viewmodels.MyBenefitsViewModel

/** The tiers, each unlocked or locked for the guest's tier, then the way to the full benefits page. */
class TierBenefitsAdapter(
    private val environment: Environment,
    private val viewModel: MyBenefitsViewModel,
) : RecyclerView.Adapter<AccountRowHolder>() {
    private var data: TierData? = null

    fun update(tierData: TierData) {
        data = tierData
        notifyDataSetChanged()
    }

    /**
     * The count is the tiers plus the closing row: three tiers give four items, and before update
     * there are none.
     */
    override fun getItemCount() = data?.tiers?.size?.plus(1) ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AccountRowHolder.create(parent)

    override fun onBindViewHolder(holder: AccountRowHolder, position: Int) {
        val context = holder.itemView.context
        val tierData = data ?: return
        // The position after the last tier gets null here and becomes the all-benefits row, whose
        // button calls viewModel.openTierBenefits.
        val tier = tierData.tiers.getOrNull(position)
        if (tier == null) {
            holder.bind(context.getString(R.string.account_benefits_all), null,
                context.getString(R.string.account_card_open) to { viewModel.openTierBenefits() })
            return
        }
        // Whether the row reads locked or unlocked depends on the tier's isLocked check against
        // the guest's tier.
        val state = context.getString(if (tier.isLocked(tierData.userTier)) R.string.account_tier_locked else R.string.account_tier_unlocked)
        val credits = context.getString(R.string.account_tier_credits, tier.getMinCreditsFormatted())
        // The text is the minimum-credits line, then the mobile description when it is present.
        holder.bind("${tier.name.orEmpty()} · $state", listOfNotNull(credits, tier.mobileDescription).joinToString("\n"))
    }
}
