/*
 * Builds the month's rows from two summaries that are set separately. Each setter stores its
 * summary and rebuilds the whole row list, so either may arrive first. A null summary just leaves
 * out its section.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velverel.playbytr.R
import com.velverel.playbytr.account.model.RewardCreditsHistoryResponse.CreditsSummary
import viewmodel.RewardCreditsViewModel

/** The month's credits: the earned total and its transactions, then the redeemed total and its transactions. */
class RewardCreditsAdapter(
    private val viewModel: RewardCreditsViewModel,
    private val inflater: LayoutInflater,
) : RecyclerView.Adapter<AccountRowHolder>() {
    private var earned: CreditsSummary? = null
    private var redeemed: CreditsSummary? = null
    private var rows: List<Pair<String, String?>> = emptyList()

    fun setEarned(summary: CreditsSummary?) {
        earned = summary
        update()
    }

    fun setRedeemed(summary: CreditsSummary?) {
        redeemed = summary
        update()
    }

    private fun update() {
        val context = inflater.context
        // A summary gives a total row with no text, then one row per item. For example, a total of
        // 12345.6 shows as "12,345" in the label. An item of 250.0 of type T, dated D and with no
        // property, shows "250 · T" over "D". Amounts are cut to whole numbers and grouped by the
        // default locale.
        fun rowsOf(summary: CreditsSummary?, label: Int) = if (summary == null) emptyList() else
            listOf(context.getString(label, "%,d".format((summary.total ?: 0.0).toLong())) to null) +
                summary.items.orEmpty().map { "%,d · %s".format((it.amount ?: 0.0).toLong(), it.type.orEmpty()) to listOfNotNull(it.date, it.property).joinToString(" · ") }
        rows = rowsOf(earned, R.string.account_credits_earned) + rowsOf(redeemed, R.string.account_credits_redeemed)
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AccountRowHolder.create(parent)

    override fun onBindViewHolder(holder: AccountRowHolder, position: Int) = holder.bind(rows[position].first, rows[position].second)
}
