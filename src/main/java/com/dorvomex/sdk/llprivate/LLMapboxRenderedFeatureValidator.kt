/*
 * Gives subclasses a Mapbox state check that asks for the features drawn inside the map view's
 * rectangle and hands that list to validateRenderedFeature, whose Boolean becomes the overall
 * result.
 */
package com.dorvomex.sdk.llprivate

import android.graphics.RectF

import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.maps.n_2
import com.mapbox.mapboxsdk.maps.o_2

internal abstract class LLMapboxRenderedFeatureValidator : LLMapboxStateValidator {

    override fun validateMapboxState(mapboxMap: o_2, mapView: n_2?, llState: LLState, llViewModel: LLViewModel): Boolean {
        // Queries the map held by the view model, not the mapboxMap parameter.
        val mapboxMap = llViewModel.mapboxMap
        // mapView must be non-null, otherwise the !! throws. The rectangle comes from the view's
        // left, top, right and bottom positions within its parent.
        val left = mapView!!.getLeft().toFloat()
        val top = mapView.getTop().toFloat()
        val right = mapView.getRight().toFloat()
        val bottom = mapView.getBottom().toFloat()
        val mapViewRect = RectF(left, top, right, bottom)
        // features currently rendered within the map view's bounds
        val renderedFeatures: List<Feature> = mapboxMap.V(mapViewRect)
        val validated = validateRenderedFeature(renderedFeatures)
        return validated
    }

    /**
     * Subclasses decide what counts as valid; the list they receive may be empty.
     */
    abstract fun validateRenderedFeature(features: List<Feature>?): Boolean
}
