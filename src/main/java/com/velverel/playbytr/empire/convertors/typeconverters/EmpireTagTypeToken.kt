/*
 * Captures EmpireTag as a runtime Type for Gson to use.
 */
package com.velverel.playbytr.empire.convertors.typeconverters

import com.velverel.playbytr.empire.model.EmpireTag
import com.google.gson.reflect.TypeToken

class EmpireTagTypeToken : TypeToken<EmpireTag>() { }
