/*
 * Captures List<BigDecimal> as a runtime Type for Gson, despite erasure.
 */
package com.velverel.playbytr.empire.convertors.typeconverters

import com.google.gson.reflect.TypeToken
import java.math.BigDecimal

class BigDecimalValuesTypeToken : TypeToken<List<BigDecimal>>() { }
