/*
 * Captures List<EmpireAdditionalImages> as a runtime Type, keeping the element type Gson would
 * otherwise lose.
 */
package com.velverel.playbytr.empire.convertors.typeconverters

import com.velverel.playbytr.empire.model.EmpireAdditionalImages
import com.google.gson.reflect.TypeToken

class EmpireAdditionalImagesListTypeToken : TypeToken<List<EmpireAdditionalImages>>() { }
