/*
 * Captures List<EmpireEvent> as a runtime Type, keeping its element type.
 */
package com.velverel.playbytr.empire.convertors.typeconverters

import com.velverel.playbytr.empire.model.EmpireEvent
import com.google.gson.reflect.TypeToken

class EmpireEventListTypeToken : TypeToken<List<EmpireEvent>>() { }
