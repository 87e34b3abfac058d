/*
 * Turns each dashboard card into a row: a branch for each card type picks the title, the text and
 * the labelled actions. The holder's buttons then hand the chosen action to the view model's
 * onCardAction. Cards arrive whole through updateCards, which redraws every row.
 */
package adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velverel.playbytr.R
import com.velverel.playbytr.account.model.CasinoCreditCard
import com.velverel.playbytr.account.model.ContactSupportCard
import com.velverel.playbytr.account.model.DashboardCard
import com.velverel.playbytr.account.model.DashboardClickActionType
import com.velverel.playbytr.account.model.JoinVelverelRewardsCard
import com.velverel.playbytr.account.model.LeapCard
import com.velverel.playbytr.account.model.LoyaltyCard
import com.velverel.playbytr.account.model.MyBankCard
import com.velverel.playbytr.account.model.OurPartnersCard
import com.velverel.playbytr.account.model.RewardCreditsHistoryCard
import com.velverel.playbytr.account.model.RewardsCard
import com.velverel.playbytr.account.model.VisaCard
import viewmodel.DashboardViewModel

/** The rewards dashboard's cards: each a title, a line of text and the buttons that hand its actions to the view model. */
class DashboardCardAdapter(
    private val viewModel: DashboardViewModel,
    private val context: Context,
) : RecyclerView.Adapter<AccountRowHolder>() {
    private var cards: List<DashboardCard> = emptyList()

    fun updateCards(dashboardCards: List<DashboardCard>) {
        // notifyDataSetChanged redraws every row, since the new list is not compared with the old
        // one.
        cards = dashboardCards
        notifyDataSetChanged()
    }

    override fun getItemCount() = cards.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AccountRowHolder.create(parent)

    override fun onBindViewHolder(holder: AccountRowHolder, position: Int) {
        val card = cards[position]
        // The branches below fill this list with string resource ids paired with actions; its
        // order is the order of the buttons.
        val actions = mutableListOf<Pair<Int, DashboardClickActionType>>()
        // The when has no else branch and is used as a value, so it must cover every DashboardCard
        // type; a new type will not compile until it gets a branch here. For example, a loyalty
        // card with name N and no current tier gets the title "N · " and three buttons.
        val (title, text) = when (card) {
            is LoyaltyCard -> with(card.loyaltyInfo) {
                actions += R.string.account_card_my_benefits to DashboardClickActionType.MyBenefits
                actions += R.string.account_card_earn to DashboardClickActionType.Earn
                actions += R.string.account_card_redeem to DashboardClickActionType.Redeem
                "${name.orEmpty()} · ${currentTier?.name.orEmpty()}" to context.getString(
                    R.string.account_card_loyalty_text, accountNum.orEmpty(),
                    getRewardCreditsFormatted(), getTierCreditsFormatted(),
                )
            }
            is RewardsCard -> {
                actions += R.string.account_card_show_card to DashboardClickActionType.RewardsCard
                // The text line is the account number, or empty when there is none, in which case
                // bind hides it.
                context.getString(R.string.account_card_rewards_card) to card.loyaltyInfo.accountNum.orEmpty()
            }
            is JoinVelverelRewardsCard -> {
                actions += R.string.account_card_sign_in to DashboardClickActionType.SignIn
                actions += R.string.account_card_sign_up to DashboardClickActionType.SignUp
                context.getString(R.string.account_card_join) to context.getString(R.string.account_card_join_text)
            }
            is OurPartnersCard -> {
                actions += R.string.account_card_open to DashboardClickActionType.Partners
                context.getString(R.string.account_partners_title) to context.getString(R.string.account_card_partners_text)
            }
            is RewardCreditsHistoryCard -> {
                actions += R.string.account_card_open to DashboardClickActionType.RewardCreditsHistory
                context.getString(R.string.account_card_history) to context.getString(R.string.account_card_history_text)
            }
            is ContactSupportCard -> {
                actions += R.string.account_card_call to DashboardClickActionType.CallUs
                // The text is the view model's call-us number, empty when it has none, which bind
                // then hides.
                context.getString(R.string.account_card_contact) to viewModel.callUsNumber.orEmpty()
            }
            is VisaCard -> card.labelData.text to ""
            is LeapCard -> card.labelData.text to ""
            MyBankCard, CasinoCreditCard -> card.javaClass.simpleName to ""
        }
        // Each label is resolved when the row binds and paired with a lambda that captures its
        // action, so a tap passes that row's action to onCardAction. Cards that add no actions,
        // such as the label-only ones, get an empty button strip.
        holder.bind(title, text, *actions.map { (label, action) ->
            context.getString(label) to { viewModel.onCardAction(action) }
        }.toTypedArray())
    }
}
