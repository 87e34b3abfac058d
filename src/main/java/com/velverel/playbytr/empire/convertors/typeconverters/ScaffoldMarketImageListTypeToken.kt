/*
 * Captures List<ScaffoldMarketImage> as a runtime Type so Gson keeps the element type.
 */
package com.velverel.playbytr.empire.convertors.typeconverters

import com.velverel.playbytr.responses.ScaffoldMarketImage
import com.google.gson.reflect.TypeToken

class ScaffoldMarketImageListTypeToken : TypeToken<List<ScaffoldMarketImage>>() { }
