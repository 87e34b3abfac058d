/*
 * Builds a per-feature expression for a layer property: features whose "id" equals any given POI's
 * id get the selected appearance, all others the not-selected one. The same expression is produced
 * for every layer, since the layer argument is unused.
 */
package com.dorvomex.sdk.llpublic

import com.dorvomex.sdk.llprivate.MapboxLayerPropertySelectionRule
import com.dorvomex.sdk.llprivate.POI
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.expressions.Expression.any
import com.mapbox.mapboxsdk.style.expressions.Expression.eq
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.expressions.Expression.switchCase
import com.mapbox.mapboxsdk.style.layers.Layer

internal class DesaturateMapAndHighlightPOIsRule(val pois: List<POI>): (Layer, MapboxLayerPropertySelectionRule) -> Expression {
    /**
     * Example: POIs with ids a and b yield any(id == a, id == b) as the switch condition.
     */
    override fun invoke(layer: Layer, propertySelectionRule: MapboxLayerPropertySelectionRule) =
            switchCase(
                    any(
                            *pois
                                    .map { eq(get("id"), it.id) }
                                    .toTypedArray()),
                    propertySelectionRule.propertyAppearanceWhileInSelectionModeAndThisThingIsSelected,
                    propertySelectionRule.propertyAppearanceWhileInSelectionModeButNotTheThingSelected)
}
