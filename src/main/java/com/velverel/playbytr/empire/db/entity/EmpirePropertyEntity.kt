/*
 * Holds one property record as an immutable value. Only id must be given, and every other field
 * defaults to null, so a partial record can be built with named arguments. Check-in and check-out
 * times are LocalTime values, and coordinates and the rank are BigDecimal. Related images,
 * restaurants, shows and things to do are nested lists of model objects.
 */
package com.velverel.playbytr.empire.db.entity

import androidx.annotation.Keep
import com.velverel.playbytr.empire.model.EmpireAdditionalImages
import com.velverel.playbytr.empire.model.EmpireEvent
import com.velverel.playbytr.empire.model.EmpireFacts
import com.velverel.playbytr.empire.model.EmpireRestaurant
import com.velverel.playbytr.empire.model.EmpireTag
import com.velverel.playbytr.empire.model.EmpireThingsToDo
import java.math.BigDecimal
import java.time.LocalTime

@Keep
data class EmpirePropertyEntity(
    val id: String,
    val name: String? = null,
    val propertyCode: String? = null,
    val description: String? = null,
    val checkInTime: LocalTime? = null,
    val checkOutTime: LocalTime? = null,
    val facts: List<EmpireFacts>? = null,
    val pageUrl: String? = null,
    val address: String? = null,
    val city: String? = null,
    val state: EmpireTag? = null,
    val zipCode: String? = null,
    val latitude: BigDecimal? = null,
    val longitude: BigDecimal? = null,
    val maxLatitude: BigDecimal? = null,
    val maxLongitude: BigDecimal? = null,
    val minLatitude: BigDecimal? = null,
    val minLongitude: BigDecimal? = null,
    val marketCode: String? = null,
    val featuredImage: String? = null,
    val bookUrl: String? = null,
    val thumbnail: String? = null,
    val mapPoi: String? = null,
    val marketRank: BigDecimal? = null,
    val shortDescription: String? = null,
    val phoneNumber: String? = null,
    val twitterId: String? = null,
    val preferenceId: String? = null,
    val tripAdvisorId: String? = null,
    val additionalImages: List<EmpireAdditionalImages>? = null,
    val restaurants: List<EmpireRestaurant>? = null,
    val shows: List<EmpireEvent>? = null,
    val thingsToDo: List<EmpireThingsToDo>? = null
)
