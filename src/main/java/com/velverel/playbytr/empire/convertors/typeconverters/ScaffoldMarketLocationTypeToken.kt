/*
 * Captures ScaffoldMarketLocation as a runtime Type for Gson to serialize or parse.
 */
package com.velverel.playbytr.empire.convertors.typeconverters

import com.velverel.playbytr.responses.ScaffoldMarketLocation
import com.google.gson.reflect.TypeToken

class ScaffoldMarketLocationTypeToken : TypeToken<ScaffoldMarketLocation>() { }
