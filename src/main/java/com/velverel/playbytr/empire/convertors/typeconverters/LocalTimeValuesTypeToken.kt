/*
 * Captures List<LocalTime> as a runtime Type, keeping its element type.
 */
package com.velverel.playbytr.empire.convertors.typeconverters

import com.google.gson.reflect.TypeToken
import java.time.LocalTime

class LocalTimeValuesTypeToken : TypeToken<List<LocalTime>>() { }
