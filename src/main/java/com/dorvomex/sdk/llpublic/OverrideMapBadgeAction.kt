/*
 * Registers the bitmap in the map's current style under the image ID derived from the POI ID, then
 * points that POI's badge at the image.
 */
package com.dorvomex.sdk.llpublic

import android.graphics.Bitmap
import com.dorvomex.sdk.llprivate.mapboxImageID
import com.dorvomex.sdk.llprivate.overrideMapBadgeInternal

internal class OverrideMapBadgeAction(val poiID:String, val fragment: LLLocusMapsFragment, val bitmap: Bitmap): () -> Unit {
    override fun invoke() {
        mapboxImageID(poiID).apply {
            // Requires the map style to be loaded; the !! throws otherwise.
            val style = fragment.llViewModel.mapboxMap.style!!
            style.addImage(this, bitmap)
            overrideMapBadgeInternal(fragment.llViewModel, poiID, this)
        }
    }
}
