/*
 * Adds one EventProperty to a Custom Event builder. The property's single value is used first, and
 * its values list only when there is no single value.
 */
package app.push

import com.velverel.playbytr.urbanairship.EventProperty

import com.urbanairship.analytics.CustomEvent
import com.urbanairship.json.JsonValue

fun CustomEvent.Builder.applyProperty(property: EventProperty?): CustomEvent.Builder {
    // Validation on single value vs list
    if (property != null) {
        if (property.getValue() == null) {
            // If the value is null and the list is null or empty, nothing is added, but the
            // builder is still returned so calls can be chained.
            if (property.getValuesList() != null && !property.getValuesList()
                    .isEmpty()
            ) addProperty(
                property.getName(),
                JsonValue.wrapOpt(property.getValuesList())
            )
        } else addProperty(property.getName(), property.getValue())
    }
    return this
}
