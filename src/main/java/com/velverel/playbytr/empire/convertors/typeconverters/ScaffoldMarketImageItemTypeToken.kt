/*
 * Captures ScaffoldMarketImage as a runtime Type for Gson to serialize or parse.
 */
package com.velverel.playbytr.empire.convertors.typeconverters

import com.velverel.playbytr.responses.ScaffoldMarketImage
import com.google.gson.reflect.TypeToken

class ScaffoldMarketImageItemTypeToken : TypeToken<ScaffoldMarketImage>() { }
