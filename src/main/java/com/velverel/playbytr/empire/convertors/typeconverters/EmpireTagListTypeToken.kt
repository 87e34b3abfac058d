/*
 * Captures List<EmpireTag> as a runtime Type, keeping its element type.
 */
package com.velverel.playbytr.empire.convertors.typeconverters

import com.velverel.playbytr.empire.model.EmpireTag
import com.google.gson.reflect.TypeToken

class EmpireTagListTypeToken : TypeToken<List<EmpireTag>>() { }
