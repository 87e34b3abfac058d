/*
 * Captures List<EmpireFacts> as a runtime Type, keeping its element type.
 */
package com.velverel.playbytr.empire.convertors.typeconverters

import com.velverel.playbytr.empire.model.EmpireFacts
import com.google.gson.reflect.TypeToken

class EmpireFactsListTypeToken : TypeToken<List<EmpireFacts>>() { }
