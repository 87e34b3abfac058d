/*
 * Gives Gson the full List<Restaurant> type, which erasure would otherwise hide.
 */
package com.velverel.playbytr.di

import com.velverel.playbytr.attractions.model.Restaurant
import com.google.gson.reflect.TypeToken

class RestaurantListToken : TypeToken<List<Restaurant>>()
