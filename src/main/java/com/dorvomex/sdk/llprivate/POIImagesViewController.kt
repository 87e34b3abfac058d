/*
 * Shows the POI's photos in a ViewPager2. populateWidgets builds a new POIImagesPagerAdapter with
 * the stored theme and feeds it URLs made from the selected POI's image entries by getImageURL.
 * applyLLUITheme only stores the theme, so it must run before populateWidgets or the lateinit read
 * throws. The adapter calls showPOIImagesHint, which forwards to the hinter.
 */
package com.dorvomex.sdk.llprivate

import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.dorvomex.sdk.R

// The POIImagesPagerAdapter calls back into this controller to show the images hint
class POIImagesViewController(
    parentView: View,
    poiContentItemViewGroup: ViewGroup
): POIContentItemViewController(parentView, poiContentItemViewGroup) {

    private lateinit var llUITheme: LLUITheme

    private val poiImagesHinter = POIImagesHinter(parentView.findViewById(R.id.llPOIImagesHint))

    override fun applyLLUITheme(llUITheme: LLUITheme) {
        this.llUITheme = llUITheme
    }

    override fun populateWidgets(llState: LLState) {
        val selectedPOI = llState.selectedPOI!!

        val llPOIImagesViewPager2 = parentView.findViewById<ViewPager2>(R.id.llPOIImagesViewPager2)

        // A new adapter is created on each populate, replacing any previous adapter and its pages.
        llPOIImagesViewPager2.adapter = POIImagesPagerAdapter(this, llUITheme)
        (llPOIImagesViewPager2.adapter as POIImagesPagerAdapter).updateDataItems(deriveImageURLsForImages(selectedPOI.images))
    }

    override fun depopulateWidgets(llState: LLState) {
        // Nothing to do
    }

    /**
     * POIs with no images hide this section.
     */
    override fun shouldShow(venue: Venue, poi: POI): Boolean {
        return poi.images.isNotEmpty()
    }

    fun showPOIImagesHint() { poiImagesHinter.show() }

    private fun deriveImageURLsForImages(images: List<String>): List<String> {
        val imageURLs: MutableList<String> = ArrayList()
        for (image in images)
            imageURLs.add(getImageURL(image))
        return imageURLs
    }

}
