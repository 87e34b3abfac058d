/*
 * Lists the selected POI's other security lanes in a RecyclerView and themes the header and the
 * three background images around it. The adapter receives this controller and can call
 * handleSelectDifferentPOI, which hands the chosen POI to the owning fragment. The item is shown
 * only when the POI has other lanes.
 */
package com.dorvomex.sdk.llprivate

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.sdk.R

internal class POIOtherSecurityLanesViewController(
        parentView: View,
        poiContentItemViewGroup: ViewGroup,
        poiViewFragment: POIViewFragment
) : POIContentItemViewController(parentView, poiContentItemViewGroup) {

    /**
     * These views are looked up once at construction, so parentView must already contain them.
     */
    private var llPOIOtherSecurityLanesBackgroundTopRim: ImageView =
        parentView.findViewById(R.id.llPOIOtherSecurityLanesBackgroundTopRim)
    private var llPOIOtherSecurityLanesBackground: ImageView =
        parentView.findViewById(R.id.llPOIOtherSecurityLanesBackground)
    private var llPOIOtherSecurityLanesBackgroundBottomRim: ImageView =
        parentView.findViewById(R.id.llPOIOtherSecurityLanesBackgroundBottomRim)
    private var llPOIOtherSecurityLanesHeaderTextView: TextView =
        parentView.findViewById(R.id.llPOIOtherSecurityLanesHeaderTextView)
    private val poiViewFragment = poiViewFragment

    /**
     * Set by applyLLUITheme; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var llUITheme: LLUITheme

    override fun applyLLUITheme(llUITheme: LLUITheme) {
        this.llUITheme = llUITheme
        // Both rims take the text colour, while the middle background takes the primary colour.
        applyLLUIThemeToTextView(llUITheme.h5Medium, llUITheme.globalPrimaryText, llPOIOtherSecurityLanesHeaderTextView)
        applyLLUIThemeToImageView(llUITheme.globalPrimaryText, llPOIOtherSecurityLanesBackgroundTopRim)
        applyLLUIThemeToImageView(llUITheme.globalPrimary, llPOIOtherSecurityLanesBackground)
        applyLLUIThemeToImageView(llUITheme.globalPrimaryText, llPOIOtherSecurityLanesBackgroundBottomRim)
    }

    /**
     * Called back from the adapter, which holds this controller; selection handling stays in the
     * fragment.
     */
    fun handleSelectDifferentPOI(poi: POI) {
        poiViewFragment.handleSelectDifferentPOI(poi)
    }

    override fun populateWidgets(llState: LLState) {
        val selectedPOI = llState.selectedPOI!!

        val llPOIOtherSecurityLanesRecyclerView =
            parentView.findViewById<RecyclerView>(R.id.llPOIOtherSecurityLanesRecyclerView)

        // A new adapter replaces the previous one on each populate, and the cast is safe because
        // the adapter was just assigned.
        llPOIOtherSecurityLanesRecyclerView.adapter = OtherSecurityLanesAdapter(this)
        (llPOIOtherSecurityLanesRecyclerView.adapter as OtherSecurityLanesAdapter).updateDataItems(selectedPOI.otherSecurityLanes)
    }

    override fun shouldShow(venue: Venue, poi: POI): Boolean {
        return poi.hasOtherSecurityLanes()
    }

    override fun depopulateWidgets(llState: LLState) {}
}
