/*
 * Captures List<EmpireEvent> as a runtime Type so Gson keeps the element type.
 */
package com.velverel.playbytr.empire.convertors.typeconverters

import com.velverel.playbytr.empire.model.EmpireEvent
import com.google.gson.reflect.TypeToken

class EmpireEventCollectionTypeToken : TypeToken<List<EmpireEvent>>() { }
