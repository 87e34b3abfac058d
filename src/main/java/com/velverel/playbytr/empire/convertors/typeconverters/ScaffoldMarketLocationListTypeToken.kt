/*
 * Captures List<ScaffoldMarketLocation> as a runtime Type so Gson keeps the element type despite
 * erasure.
 */
package com.velverel.playbytr.empire.convertors.typeconverters

import com.velverel.playbytr.responses.ScaffoldMarketLocation
import com.google.gson.reflect.TypeToken

class ScaffoldMarketLocationListTypeToken : TypeToken<List<ScaffoldMarketLocation>>() { }
