/*
 * Shows navigation route segments as themed rows and tracks a single selected row. Binding hands
 * each segment to RouteViewHolder, then shows the selection background and indicator only on the
 * row whose adapter position equals selectedIndex. A row click stores that position, redraws every
 * row and then notifies the optional listener.
 */
package com.dorvomex.sdk.llprivate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.sdk.R

internal class RouteSummaryAdapter(private val llUITheme: LLUITheme, private val navSegmentSelectionListener:OnNavSegmentSelectionListener?)
    : LLFaultTolerantRecyclerViewAdapter<RouteViewHolder, NavSegment>() {

    interface OnNavSegmentSelectionListener {
        fun onNavSegmentClick(index:Int)
    }

    /**
     * -1 means no row is selected, since no valid adapter position equals it.
     */
    var selectedIndex = -1

    override fun llFaultTolerantOnCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ll_navigation_route_row, parent, false)
        return RouteViewHolder(view, llUITheme, navSegmentSelectionListener)
    }

    override fun llFaultTolerantOnBindViewHolder(holder: RouteViewHolder, position: Int) {
        // Row data is bound only when the position lies within the list bounds, so a stale or
        // missing position leaves the text as it was.
        if (iIsInRangeIE(holder.adapterPosition, 0L, dataItems.size)) {
            holder.onBind(dataItems[holder.adapterPosition])
        }

        val navigationSelectionIndicatorImageView = holder.itemView.findViewById<View>(R.id.llNavigationSelectionIndicatorImageView)
        val navigationSelectedRowBackgroundView = holder.itemView.findViewById<View>(R.id.llNavigationSelectedRowBackground)
        applyLLUIThemeToViewBackgroundColor(llUITheme.globalPrimary, navigationSelectedRowBackgroundView)
        applyLLUIThemeToViewBackgroundColorFilter(llUITheme.globalPrimary, navigationSelectionIndicatorImageView)
        // Visibility is set on every bind because rows are recycled; otherwise a reused row could
        // keep an earlier selection highlight.
        val currentSelectionNotSelectionVisibility =
                if (holder.adapterPosition == selectedIndex) View.VISIBLE else View.GONE

        navigationSelectedRowBackgroundView.visibility = currentSelectionNotSelectionVisibility
        navigationSelectionIndicatorImageView.visibility = currentSelectionNotSelectionVisibility

        applyLLUIThemeSelectorToRecyclerViewRowViewBackground(llUITheme, holder.itemView)

        holder.itemView.setOnClickListener(LLFaultTolerantClickListener {
            selectedIndex = holder.adapterPosition
            // Rebinding all rows hides the previous selection's highlight; the listener is called
            // only after that update.
            notifyDataSetChanged()
            navSegmentSelectionListener?.onNavSegmentClick(selectedIndex)
        })
    }

    // Deliberately skips the inherited detach handling
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    }
}
