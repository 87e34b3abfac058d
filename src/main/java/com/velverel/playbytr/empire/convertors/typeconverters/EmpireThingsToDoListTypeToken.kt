/*
 * Captures List<EmpireThingsToDo> as a runtime Type so Gson keeps the element type.
 */
package com.velverel.playbytr.empire.convertors.typeconverters

import com.velverel.playbytr.empire.model.EmpireThingsToDo
import com.google.gson.reflect.TypeToken

class EmpireThingsToDoListTypeToken : TypeToken<List<EmpireThingsToDo>>() { }
