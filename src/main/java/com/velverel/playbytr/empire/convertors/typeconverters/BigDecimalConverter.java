/*
 * Turns a BigDecimal into its toString text and passes null through unchanged.
 */
package com.velverel.playbytr.empire.convertors.typeconverters;

import java.math.BigDecimal;

public final class BigDecimalConverter {
    public final String fromBigDecimal(BigDecimal value) {
        return value != null ? value.toString() : null;
    }
}
