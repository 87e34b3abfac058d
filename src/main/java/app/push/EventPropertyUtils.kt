package app.push

import com.velverel.playbytr.urbanairship.EventProperty

import ei.h_2

import ih.g_2

/**
 * A non-null single value wins over the list. The list is used only when the value is null and the
 * list is non-empty, so a null property adds nothing. The receiver is always returned for
 * chaining.
 */
fun g_2.b_2.applyProperty(property: EventProperty?): g_2.b_2 {
    // Validation on single value vs list
    if (property != null) {
        if (property.getValue() == null) {
            if (property.getValuesList() != null && !property.getValuesList()
                    .isEmpty()
            ) k(
                property.getName(),
                h_2.U(property.getValuesList())
            )
        } else l(property.getName(), property.getValue())
    }
    return this
}
