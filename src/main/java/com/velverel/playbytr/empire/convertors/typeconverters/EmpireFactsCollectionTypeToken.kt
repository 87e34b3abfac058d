/*
 * Captures List<EmpireFacts> as a runtime Type so Gson keeps the element type.
 */
package com.velverel.playbytr.empire.convertors.typeconverters

import com.velverel.playbytr.empire.model.EmpireFacts
import com.google.gson.reflect.TypeToken

class EmpireFactsCollectionTypeToken : TypeToken<List<EmpireFacts>>() { }
