/*
 * Captures EmpireFacts as a runtime Type for Gson to use.
 */
package com.velverel.playbytr.empire.convertors.typeconverters

import com.velverel.playbytr.empire.model.EmpireFacts
import com.google.gson.reflect.TypeToken

class EmpireFactsTypeToken : TypeToken<EmpireFacts>() { }
