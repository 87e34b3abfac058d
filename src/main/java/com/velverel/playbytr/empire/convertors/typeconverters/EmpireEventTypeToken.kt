/*
 * Captures EmpireEvent as a runtime Type for Gson to use.
 */
package com.velverel.playbytr.empire.convertors.typeconverters

import com.velverel.playbytr.empire.model.EmpireEvent
import com.google.gson.reflect.TypeToken

class EmpireEventTypeToken : TypeToken<EmpireEvent>() { }
