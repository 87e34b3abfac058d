/*
 * Shows a security checkpoint's status as either a "temporarily closed" label or a wait-time row
 * with a pulsing icon. populateWidgets hides both views first and then shows at most one of them.
 * Closed takes precedence over the wait time, and the wait time appears only when timeIsReal is
 * set. shouldShow decides whether the item appears at all. applyLLUITheme stores the theme and
 * styles the same three views, looking each up by id.
 */
package com.dorvomex.sdk.llprivate

import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import com.dorvomex.sdk.R

internal class POIOpenClosedStatusViewController(parentView: View, poiContentItemViewGroup: ViewGroup) : POIContentItemViewController(parentView, poiContentItemViewGroup) {

    private var llUITheme: LLUITheme? = null

    /**
     * Puts poi.queueTime into the ll_wait_time string, makes the row visible and starts the icon
     * pulse.
     */
    private fun showQueueTime(poi: POI) {
        val llPOISecurityWaitTimeViewGroup = parentView.findViewById<ViewGroup>(R.id.llPOISecurityWaitTime)
        llPOISecurityWaitTimeViewGroup.setVisibility(View.VISIBLE)
        val formatted = parentView.getResources().getString(R.string.ll_wait_time, poi.queueTime)
        val llPOISecurityWaitTimeTextView =
            parentView.findViewById<TextView>(R.id.llPOISecurityWaitTimeTextView)
        llPOISecurityWaitTimeTextView.setText(formatted)

        // Fades the icon from opaque to transparent over 1000 ms after a 500 ms delay. With
        // REVERSE, each repeat plays backwards, so the icon fades out and back in; the repeat
        // count comes from maybeRepeatAnimationInfinitely.
        val anim = AlphaAnimation(1.0f, 0.0f)
        anim.startOffset = 500
        anim.duration = 1000
        anim.repeatCount = maybeRepeatAnimationInfinitely()
        anim.repeatMode = Animation.REVERSE

        val llPOISecurityWaitTimePulsingImageView =
            parentView.findViewById<ImageView>(R.id.llPOISecurityWaitTimePulsingImageView)
        llPOISecurityWaitTimePulsingImageView.startAnimation(anim)
    }

    override fun applyLLUITheme(llUITheme: LLUITheme) {
        this.llUITheme = llUITheme

        val llPOISecurityWaitTimeViewGroup = parentView.findViewById<View>(R.id.llPOISecurityWaitTime)
        val llPOISecurityWaitTimeView =
            parentView.findViewById<TextView>(R.id.llPOISecurityWaitTimeTextView)
        val llPOIIsPOITemporarilyClosedTextView =
                parentView.findViewById<TextView>(R.id.llPOIIsPOITemporarilyClosedTextView)
        applyLLUIThemeToViewBackgroundColorFilter(
                llUITheme.statusWaitTimeBackground,
                llPOISecurityWaitTimeViewGroup
        )
        applyLLUIThemeToTextView(
            llUITheme.h3Regular,
            llUITheme.statusOnTimeAndOpenText,
            llPOISecurityWaitTimeView
        )
        applyLLUIThemeToClosedTextView(llUITheme, llPOIIsPOITemporarilyClosedTextView)
    }

    override fun populateWidgets(llState: LLState) {
        // Requires a selected POI; the !! throws if selectedPOI is null.
        val selectedPOI = llState.selectedPOI!!

        // Both views are hidden before either is shown, so a label left visible for a previous POI
        // does not carry over.
        parentView.findViewById<View>(R.id.llPOIIsPOITemporarilyClosedTextView).setVisibility(View.GONE)
        parentView.findViewById<View>(R.id.llPOISecurityWaitTime).setVisibility(View.GONE)
        // A closed checkpoint never shows a wait time; when it is neither closed nor timeIsReal,
        // both views stay hidden.
        if (selectedPOI.isTemporarilyClosed) {
            showIsTemporarilyClosed()
        } else if (selectedPOI.timeIsReal) {
            showQueueTime(selectedPOI)
        }
    }

    override fun shouldShow(venue: Venue, poi: POI): Boolean {
        // Example: a checkpoint that is open and whose time is real but expired returns false, so
        // the item is hidden; a non-checkpoint always returns false.
        return poi.isSecurityCheckpoint && (poi.isTemporarilyClosed || poi.timeIsRealAndNotExpired())
    }

    private fun showIsTemporarilyClosed() {
        val llPOIIsPOITemporarilyClosedTextView =
                parentView.findViewById<TextView>(R.id.llPOIIsPOITemporarilyClosedTextView)
        llPOIIsPOITemporarilyClosedTextView.setVisibility(View.VISIBLE)
    }

    /**
     * Nothing needs clearing here, because populateWidgets resets visibility on every call.
     */
    override fun depopulateWidgets(llState: LLState) {}
}
