/*
 * Captures EmpireRestaurant as a runtime Type for Gson to serialize or parse.
 */
package com.velverel.playbytr.empire.convertors.typeconverters

import com.velverel.playbytr.empire.model.EmpireRestaurant
import com.google.gson.reflect.TypeToken

class EmpireRestaurantTypeToken : TypeToken<EmpireRestaurant>() { }
