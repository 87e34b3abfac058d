/*
 * Captures EmpireDateTimeRange as a runtime Type for Gson to serialize or parse.
 */
package com.velverel.playbytr.empire.convertors.typeconverters

import com.velverel.playbytr.empire.model.EmpireDateTimeRange
import com.google.gson.reflect.TypeToken

class EmpireDateTimeRangeItemTypeToken : TypeToken<EmpireDateTimeRange>() { }
