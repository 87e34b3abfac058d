/*
 * Holds one route row's views, themes them once when it is created and fills them from a
 * NavSegment on each bind. Binding sets the instruction and destination text, shows the closed and
 * estimated-time labels only for security checkpoints, and picks the step icon from the level
 * difference and the segment type. onClick reports the adapter position to the optional listener.
 */
package com.dorvomex.sdk.llprivate

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.sdk.R

internal class RouteViewHolder(val view: View, val llUITheme: LLUITheme, private val navSegmentSelectionListener:RouteSummaryAdapter.OnNavSegmentSelectionListener?): RecyclerView.ViewHolder(view), View.OnClickListener {
    private val llRouteStepImageView = view.findViewById<ImageView>(R.id.llRouteStepImageView)
    private val llRouteInstructionTextView = view.findViewById<TextView>(R.id.llRouteInstructionTextView)
    private val llRouteDestinationTextView = view.findViewById<TextView>(R.id.llRouteDestinationTextView)
    private val llIsTemporarilyClosedTextView = view.findViewById<TextView>(R.id.llIsTemporarilyClosedTextView)
    private val llSecurityEstimatedTimeTextView = view.findViewById<TextView>(R.id.llSecurityEstimatedTimeTextView)

    /**
     * Theming runs only at construction; binding changes only text, visibility and the icon, so
     * the styles carry over when the holder is reused.
     */
    init {
        applyLLUITheme()
    }


    private fun handlePossiblyClosedSecurityCheckpoint(navSegment:NavSegment) {
        // Both labels are cleared first because holders are recycled; without this, a
        // non-checkpoint row could show a previous checkpoint's closed or time text.
        llIsTemporarilyClosedTextView.visibility = View.GONE
        llIsTemporarilyClosedTextView.text = ""

        llSecurityEstimatedTimeTextView.visibility = View.GONE
        llSecurityEstimatedTimeTextView.text = ""

        if (NavSegmentType.SecurityCheckpoint == navSegment.navSegmentType) {
            if (navSegment.isTemporarilyClosed) {
                llIsTemporarilyClosedTextView.visibility = View.VISIBLE
                llIsTemporarilyClosedTextView.text = navSegment.segmentClosedText
            } else {
                llIsTemporarilyClosedTextView.visibility = View.GONE
            }
            // Blank text, whether empty or whitespace only, keeps the time label hidden.
            if (navSegment.estimatedTimeText.isNotBlank()) {
                llSecurityEstimatedTimeTextView.visibility = View.VISIBLE
                llSecurityEstimatedTimeTextView.text = navSegment.estimatedTimeText
            } else {
                llSecurityEstimatedTimeTextView.visibility = View.GONE
            }
        }
    }
    fun applyLLUITheme() {
        applyLLUIThemeToTextView(llUITheme.h3Regular, llUITheme.globalSecondaryText, llRouteInstructionTextView)
        applyLLUIThemeToTextView(llUITheme.h1Medium, llUITheme.globalPrimaryText, llRouteDestinationTextView)
        applyLLUIThemeToEstimatedTimeTextView(llUITheme, llSecurityEstimatedTimeTextView)
        applyLLUIThemeToClosedTextView(llUITheme, llIsTemporarilyClosedTextView)
    }
    fun onBind(navSegment: NavSegment) {
        llRouteInstructionTextView.text = navSegment.instruction
        llRouteDestinationTextView.text = navSegment.destination
        handlePossiblyClosedSecurityCheckpoint(navSegment)
        // The icon depends on both the level difference and the segment type, so the same type can
        // show different icons across levels.
        setNavigationInstructionImageViewResource(navSegment.levelDifference, navSegment.navSegmentType, llRouteStepImageView)
    }
    override fun onClick(v: View) {
        // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder is no longer bound, and
        // that value is passed on unchanged.
        navSegmentSelectionListener?.onNavSegmentClick(adapterPosition)
    }

    /**
     * Reports the currently displayed texts, so its output reflects the last bind.
     */
    override fun toString(): String {
        return "RouteViewHolder(${llRouteInstructionTextView.text}, ${llRouteDestinationTextView.text})"
    }
}
