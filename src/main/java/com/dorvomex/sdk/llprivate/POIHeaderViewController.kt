/*
 * Fills the POI bottom sheet header. populateWidgets reads the selected POI from LLState. It shows
 * the category bitmap from the view model, or a fixed fallback drawable when that returns null,
 * and sets the title text. The init block wires three header click handlers to the fragment:
 * expand the sheet, hide it, or scroll to the bottom.
 */
package com.dorvomex.sdk.llprivate

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorvomex.sdk.R

/*
    Shows the POI category image (with a fallback icon) and the POI title.
*/
class POIHeaderViewController(
    parentView: View,
    poiContentItemViewGroup: ViewGroup,
    private val poiViewFragment: POIViewFragment
): POIContentItemViewController(parentView, poiContentItemViewGroup) {

    private val llPOIImageView: ImageView = parentView.findViewById(R.id.llPOIImageView)

    private val llPOITitleTextView: TextView = parentView.findViewById(R.id.llPOITitleTextView)

    /**
     * The header controller is built only for its effect on parentView and is not stored; its
     * three listeners are passed by position.
     */
    init {
        BottomSheetHeaderViewController(
            parentView,
            LLFaultTolerantClickListener {
                poiViewFragment.expandPOIView()
            },
            LLFaultTolerantClickListener {
                // Hiding sets the fragment's BottomSheetBehavior state directly instead of calling
                // a fragment method.
                poiViewFragment.poiBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            },
            LLFaultTolerantClickListener {
                poiViewFragment.scrollToBottom()
            }
        )
    }

    override fun applyLLUITheme(llUITheme: LLUITheme) {
        applyLLUIThemeToTextView(llUITheme.h1Medium, llUITheme.globalPrimaryText, llPOITitleTextView)
    }

    override fun populateWidgets(llState: LLState) {
        // A selected POI is required here; the !! throws if populate runs with none.
        val selectedPOI = llState.selectedPOI!!

        val selectedPOIBitmap: Bitmap? = poiViewFragment.llViewModel.bitmapForPOICategory(selectedPOI.category)
        if (selectedPOIBitmap != null)
            llPOIImageView.setImageBitmap(selectedPOIBitmap)
        else
            llPOIImageView.setImageResource(R.drawable.ll_querywin_icon_none)

        llPOITitleTextView.text = selectedPOI.name

    }

    override fun depopulateWidgets(llState: LLState) {
        // Nothing to do
    }

    /**
     * The header always shows, unlike the images section, which needs at least one image.
     */
    override fun shouldShow(venue: Venue, poi: POI): Boolean {
        return true
    }

}
