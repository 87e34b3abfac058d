/*
 * Captures List<EmpireRestaurant> as a runtime Type so Gson keeps the element type.
 */
package com.velverel.playbytr.empire.convertors.typeconverters

import com.velverel.playbytr.empire.model.EmpireRestaurant
import com.google.gson.reflect.TypeToken

class EmpireRestaurantsTypeToken : TypeToken<List<EmpireRestaurant>>() { }
