/*
 * Flattens the earn sections into one row per category, each titled with its section, and adds the
 * disclaimer as a final row. update replaces the whole state and redraws.
 */
package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velverel.playbytr.R
import com.velverel.playbytr.account.model.EarnCategory
import com.velverel.playbytr.account.model.HowToEarnViewState
import com.velverel.playbytr.network.environment.Environment

/** The ways to earn: a row a category (its section's title, message and credits); the programme's note last. */
class HowToEarnAdapter(private val environment: Environment) : RecyclerView.Adapter<AccountRowHolder>() {
    private var rows: List<Pair<String?, EarnCategory>> = emptyList()
    private var disclaimer = ""

    fun update(viewState: HowToEarnViewState) {
        // For example, section A with two categories and section B with one give three rows; a
        // section whose categories are null adds no rows.
        rows = viewState.earnInfoList.flatMap { info -> info.categories.orEmpty().map { info.title to it } }
        disclaimer = viewState.disclaimerText
        notifyDataSetChanged()
    }

    /**
     * When there are categories, one extra item holds the disclaimer; when there are none, the
     * disclaimer is not shown either.
     */
    override fun getItemCount() = if (rows.isEmpty()) 0 else rows.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AccountRowHolder.create(parent)

    override fun onBindViewHolder(holder: AccountRowHolder, position: Int) {
        // Past the last category, getOrNull returns null, so that position binds the disclaimer
        // with no title.
        val (section, category) = rows.getOrNull(position) ?: return holder.bind(null, disclaimer)
        val credits = holder.itemView.context.getString(R.string.account_earn_credits, category.rewardCredits ?: 0, category.tierCredits ?: 0)
        holder.bind("${section.orEmpty()} · ${category.name.orEmpty()}", listOfNotNull(category.message, credits).joinToString("\n"))
    }
}
