/*
 * Welcome-cards reply: a time-stamp string plus one nullable list each for hotels, restaurants,
 * shows, things to do and untyped attractions.
 */
package com.velverel.playbytr.responses

import com.velverel.playbytr.attractions.model.LegacyHotel
import com.velverel.playbytr.attractions.model.NoTypeAttraction
import com.velverel.playbytr.attractions.model.Restaurant
import com.velverel.playbytr.attractions.model.Show
import com.velverel.playbytr.attractions.model.ThingToDo

class WelcomeCardsResponse : BaseAttractionResponse() {

  // Welcome Cards Date/Time Stamp
  var timeStamp: String? = null

  // Lists Of Attractions
  var hotelAttractions: List<LegacyHotel>? = null
  /**
   * Each list stays null, not empty, until something assigns it.
   */
  var restaurantAttractions: List<Restaurant>? = null
  var showAttractions: List<Show>? = null
  var thingsToDoAttractions: List<ThingToDo>? = null
  var noTypeAttractions: List<NoTypeAttraction>? = null
}
