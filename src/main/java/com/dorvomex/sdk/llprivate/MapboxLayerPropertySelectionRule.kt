/*
 * Holds one Mapbox layer property with three expressions: one for outside selection mode and two
 * for the selected and unselected cases during it.
 */
package com.dorvomex.sdk.llprivate

import android.util.Log
import com.mapbox.mapboxsdk.style.expressions.Expression

class MapboxLayerPropertySelectionRule(val property: String,
                                       val propertyAppearanceWhileNotInSelectionMode: Expression,
                                       val propertyAppearanceWhileInSelectionModeAndThisThingIsSelected: Expression,
                                       val propertyAppearanceWhileInSelectionModeButNotTheThingSelected: Expression) {

    /**
     * Valid only when property is a key of propertyNamesToPropertyValues; the warning is logged
     * only when doWarn is set and the check fails.
     */
    fun isValid(doWarn: Boolean): Boolean {
        val rc = propertyNamesToPropertyValues.keys.contains(property)
        if(doWarn && !rc) {
            Log.w("dorvomex", "MapboxLayerPropertySelectionRule is invalid because |${property}| not found in PropertyNamesToPropertyValues.  Tips: 1) In LocusMaps Android SDK update Mapbox SDK Version (build.gradle) 2) Update PropertyNamesToPropertyValues")
        }
        return rc
    }
}
