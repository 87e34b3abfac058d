package app.debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ResourceIds
import app.resources2.ViewIds
import app.util3.LocalDateUtils
import com.velverel.playbytr.links.models.DebugCytemexTokens
import java.time.LocalDateTime

/**
 * Adapter used to render a list of Cytemex token entries in a RecyclerView.
 *
 * Each item represents a [DebugCytemexTokens] entry. The view holder displays
 * fields such as the access token, refresh token, and expiration information.
 */
class TokenAdapter(
    /** The list of Cytemex token entries to display in the RecyclerView. */
    private val items: List<DebugCytemexTokens>
) : RecyclerView.Adapter<TokenAdapter.TokenViewHolder>() {

    /**
     * ViewHolder representing a single token row.
     *
     * Each view holder contains references to the title, the access grant id,
     * the access and refresh token texts, along with the formatted expiration label.
     */
    class TokenViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The field names are generic; the view ids show which token field each one displays.
         */
        val titleView: TextView = itemView.findViewById(ViewIds.title)
        val primaryView: TextView = itemView.findViewById(ViewIds.accessGrantId)
        val secondaryView: TextView = itemView.findViewById(ViewIds.accessToken)
        val tertiaryView: TextView = itemView.findViewById(ViewIds.accessTokenExpiration)
        val quaternaryView: TextView = itemView.findViewById(ViewIds.refreshToken)
        val expiryView: TextView = itemView.findViewById(ViewIds.expiration)
    }

    /**
     * Inflates the layout for a single token item.
     *
     * @param parent The parent ViewGroup into which the new view will be added.
     * @param viewType The view type of the new view.
     * @return A new [TokenViewHolder] that holds the inflated view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TokenViewHolder {
        // attachToRoot is false because RecyclerView attaches the row; parent only supplies layout
        // params.
        val view = LayoutInflater.from(parent.context)
            .inflate(ResourceIds.tokenItem, parent, false)
        return TokenViewHolder(view)
    }

    /**
     * Returns the number of token items in the list.
     */
    override fun getItemCount(): Int = items.size

    /**
     * Binds the data for a token at the given position to the [TokenViewHolder].
     *
     * @param holder The ViewHolder which should be updated to represent the item.
     * @param position The position of the item within the adapter's dataset.
     */
    override fun onBindViewHolder(holder: TokenViewHolder, position: Int) {
        // position stays below items.size because getItemCount uses the same fixed list.
        val tokens = items[position]
        holder.titleView.setText(tokens.resId)
        holder.primaryView.text = tokens.accessGrantId
        holder.secondaryView.text = tokens.accessToken
        // accessTokenExpiration is shown as is, while expiryView below shows time left relative to
        // now.
        holder.tertiaryView.text = tokens.accessTokenExpiration
        holder.quaternaryView.text = tokens.refreshToken
        // The time left is computed when the row is bound, so it only changes when the row is
        // rebound.
        holder.expiryView.text =
            LocalDateUtils.formatDuration(LocalDateTime.now(), tokens.expirationTimeStamp)
    }
}
