/*
 * Captures LocalTime as a runtime Type for Gson to use.
 */
package com.velverel.playbytr.empire.convertors.typeconverters

import com.google.gson.reflect.TypeToken
import java.time.LocalTime

class LocalTimeTypeToken : TypeToken<LocalTime>() { }
