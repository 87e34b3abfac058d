/*
 * Captures EmpireAdditionalImages as a runtime Type for Gson to serialize or parse.
 */
package com.velverel.playbytr.empire.convertors.typeconverters

import com.velverel.playbytr.empire.model.EmpireAdditionalImages
import com.google.gson.reflect.TypeToken

class EmpireAdditionalImageItemTypeToken : TypeToken<EmpireAdditionalImages>() { }
