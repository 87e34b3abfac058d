/*
 * Shows each redeem option's name and description. An option gets one button, which opens its
 * action link, only when it has both an action title and a link.
 */
package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velverel.playbytr.account.model.RedeemInfo
import com.velverel.playbytr.network.environment.Environment
import web.LinkHandler

/** The ways to redeem credits, each with its action's page. */
class RedeemAdapter(private val environment: Environment, private val mdcUrl: String?) : RecyclerView.Adapter<AccountRowHolder>() {
    private var items: List<RedeemInfo> = emptyList()

    fun updateItems(redeemInfo: List<RedeemInfo>) {
        items = redeemInfo
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AccountRowHolder.create(parent)

    override fun onBindViewHolder(holder: AccountRowHolder, position: Int) {
        val item = items[position]
        val url = item.actionURL
        // A blank title or link gives no button; otherwise a tap hands the link and the row's
        // context to LinkHandler.openUrl.
        val action = if (item.actionTitle.isNullOrBlank() || url.isNullOrBlank()) emptyArray()
        else arrayOf(item.actionTitle to { LinkHandler.openUrl(holder.itemView.context, url) })
        holder.bind(item.name, item.description, *action)
    }
}
