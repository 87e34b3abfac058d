/*
 * Chooses the appearance per layer. On layers whose ID is in POLYGON_LAYER_IDS, features matching
 * any given POI's "id" get the selected appearance and the rest get the not-selected one. Every
 * other layer gets the not-selected appearance outright, so only the POI polygons stand out.
 */
package com.dorvomex.sdk.llpublic

import com.dorvomex.sdk.llprivate.MapboxLayerPropertySelectionRule
import com.dorvomex.sdk.llprivate.POI
import com.dorvomex.sdk.llprivate.POLYGON_LAYER_IDS
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.expressions.Expression.any
import com.mapbox.mapboxsdk.style.expressions.Expression.eq
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.expressions.Expression.switchCase
import com.mapbox.mapboxsdk.style.layers.Layer

internal class HighlightPOIPolygonsRule(val pois: List<POI>?): (Layer, MapboxLayerPropertySelectionRule) -> Expression {
    override fun invoke(layer: Layer, propertySelectionRule: MapboxLayerPropertySelectionRule) =
            if (POLYGON_LAYER_IDS.contains(layer.id)) {
                switchCase(
                        any(
                                *pois!!
                                        .map { eq(get("id"), it.id) }
                                        .toTypedArray()),
                        propertySelectionRule.propertyAppearanceWhileInSelectionModeAndThisThingIsSelected,
                        propertySelectionRule.propertyAppearanceWhileInSelectionModeButNotTheThingSelected)
            } else {
                propertySelectionRule.propertyAppearanceWhileInSelectionModeButNotTheThingSelected
            }
}
