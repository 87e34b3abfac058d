/*
 * Shows markets from a LiveData list of StayPickerItemModel as cards in a RecyclerView and styles
 * the selected one. Counting and binding read the LiveData's current value on each call, and the
 * adapter registers no observer on it. A tap is traced, then every item whose market name matches
 * the tapped row's text is marked selected. After that all rows are refreshed and the tapped
 * holder's market goes to the optional listener.
 */
package app.attractions.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.monitoring.Trace
import app.resources2.ColorIds
import app.resources2.ResourceIds
import app.resources2.StyleIds
import app.resources2.ViewIds
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.explore.model.StayPickerItemModel

class StayPickerAdapter(
    private val stayPickerItems: LiveData<List<StayPickerItemModel>>,
    private val listener: OnMarketSelectedListener?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Captured from the first parent seen in onCreateViewHolder and passed to every bind. It stays
     * null until a holder has been created.
     */
    private var context: Context? = null

    /**
     * Overwritten on every onCreateViewHolder call with the same layout id.
     */
    private var layoutRes: Int = 0

    interface OnMarketSelectedListener {
        fun onMarketSelected(market: Market)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (context == null) {
            context = parent.context
        }
        layoutRes = ResourceIds.stayPickerItem
        val view: View =
            LayoutInflater
                .from(context)
                .inflate(layoutRes, parent, false)
        val viewHolder = StayPickerViewHolder(view)
        // The click lambda captures this holder, so a tap acts on whatever model the holder was
        // last bound to.
        viewHolder.itemView.setOnClickListener { clickedView -> onItemClick(this, viewHolder, clickedView) }
        return viewHolder
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // If stayPickerItems.value yields null, the holder keeps whatever it last showed.
        val stayPickerItemModel: StayPickerItemModel? = stayPickerItems.value?.get(position)
        // A position past the list's end makes get throw rather than produce null.
        if (stayPickerItemModel != null) {
            (holder as StayPickerViewHolder).bind(stayPickerItemModel, position, context)
        }
    }

    private fun onItemClick(
        adapter: StayPickerAdapter,
        holder: StayPickerViewHolder,
        view: View,
    ) {
        Trace.beginSection(view)
        // The finally runs Trace.endSection() even when applySelection throws, pairing it with the beginSection(view)
        // call above.
        try {
            applySelection(adapter, holder, view)
        } finally {
            Trace.endSection()
        }
    }

    private fun applySelection(
        adapter: StayPickerAdapter,
        holder: StayPickerViewHolder,
        view: View,
    ) {
        // Names are matched without regard to case, so every item sharing the tapped row's
        // uiFriendlyName becomes selected; for example, "Rome" and "ROME" both match. All other
        // items are cleared.
        adapter.stayPickerItems.value?.forEach { stayPickerItemModel ->
            stayPickerItemModel.selected =
                stayPickerItemModel.market.uiFriendlyName.equals(holder.nameText?.text.toString(), ignoreCase = true)
        }
        // Every row is rebound, so the previously selected card also loses its selected styling.
        adapter.notifyDataSetChanged()
        // This reads the holder's lateinit model, so a tap before the holder is bound would throw
        // UninitializedPropertyAccessException.
        adapter.listener?.onMarketSelected(holder.stayPickerItemModel.market)
    }

    /**
     * Zero rows while stayPickerItems.value yields null.
     */
    override fun getItemCount(): Int = stayPickerItems.value?.size ?: 0

    private open inner class StayPickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            if (itemView is ViewGroup) {
                itemView.requestLayout()
            }
        }

        lateinit var stayPickerItemModel: StayPickerItemModel
        private var itemRoot: View = itemView
        /**
         * Public for reading so that applySelection can compare its text. A missing view gives the
         * string "null" in that comparison.
         */
        var nameText: TextView? = itemView.findViewById(ViewIds.stayPickerName)
            private set
        private var selectedIcon: ImageView? = itemView.findViewById(ViewIds.stayPickerSelectedIcon)
        private var card: CardView? = itemView.findViewById(ViewIds.stayPickerCard)

        open fun bind(
            stayPickerItemModel: StayPickerItemModel,
            position: Int,
            context: Context?,
        ) {
            this.stayPickerItemModel = stayPickerItemModel
            nameText?.text = stayPickerItemModel.market.uiFriendlyName
            // Selected cards get elevation -4f and unselected cards 4f, each with its own font and
            // background colour. With a null context only the icon changes, and the card keeps its
            // earlier look.
            if (stayPickerItemModel.selected) {
                selectedIcon?.visibility = View.VISIBLE
                context?.let {
                    nameText?.typeface = context.resources?.getFont(StyleIds.selectedFont)
                    card?.setCardBackgroundColor(context.getColor(ColorIds.selectedCardBackground))
                    card?.cardElevation = -4f
                }
            } else {
                selectedIcon?.visibility = View.GONE
                context?.let {
                    nameText?.typeface = context.resources?.getFont(StyleIds.unselectedFont)
                    card?.setCardBackgroundColor(context.getColor(ColorIds.unselectedCardBackground))
                    card?.cardElevation = 4f
                }
            }
        }
    }
}
