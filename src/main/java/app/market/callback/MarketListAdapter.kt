package app.market.callback

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velverel.playbytr.empire.model.Market

/**
 * The markets as a list of rows, the current one in bold; a tapped row becomes the current one and
 * goes to [listener]. With [showCodes], each row also shows the market's code.
 */
class MarketListAdapter(
    private val context: Context,
    private val markets: List<Market>,
    private var currentMarket: Market?,
    private val listener: MarketListener,
    private val showCodes: Boolean
) : RecyclerView.Adapter<MarketListAdapter.MarketRow>() {

    class MarketRow(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarketRow = MarketRow(
        LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: MarketRow, position: Int) {
        val market = markets[position]
        val name = market.uiFriendlyName ?: market.id
        holder.text.text = if (showCodes) "$name (${market.marketCode})" else name
        holder.text.setTypeface(null, if (market.id == currentMarket?.id) Typeface.BOLD else Typeface.NORMAL)
        holder.text.setOnClickListener {
            currentMarket = market
            notifyDataSetChanged()
            listener.onMarket(market)
        }
    }

    override fun getItemCount(): Int = markets.size
}
