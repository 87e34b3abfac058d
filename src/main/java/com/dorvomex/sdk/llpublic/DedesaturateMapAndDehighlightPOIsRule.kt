/*
 * Resets any layer property to its appearance outside selection mode, the same for every layer
 * regardless of which one is passed.
 */
package com.dorvomex.sdk.llpublic

import com.dorvomex.sdk.llprivate.MapboxLayerPropertySelectionRule
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.Layer

internal object DedesaturateMapAndDehighlightPOIsRule: (Layer, MapboxLayerPropertySelectionRule) -> Expression {
    override fun invoke(layer: Layer, propertySelectionRule: MapboxLayerPropertySelectionRule) =
            propertySelectionRule.propertyAppearanceWhileNotInSelectionMode
}
