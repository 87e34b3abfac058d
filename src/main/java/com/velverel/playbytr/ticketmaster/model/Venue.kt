/*
 * Holds one venue's details as nested value objects in which every property is nullable, so any
 * value may be absent. Venue and each nested class implement java.io.Serializable, because Java
 * serialization writes every object it reaches and fails on any object that is not serializable.
 */
package com.velverel.playbytr.ticketmaster.model

import java.io.Serializable

/**
 * As a data class, equals, hashCode, toString and copy come from all constructor properties,
 * including lists and nested objects.
 */
data class Venue(
        val _links: Links?,
        val type: String?,
        val distance: Double?,
        val units: String?,
        val id: String?,
        val locale: String?,
        val name: String?,
        val description: String?,
        val address: Address?,
        val city: City?,
        val additionalInfo: String?,
        val state: State?,
        val country: Country?,
        val url: String?,
        val postalCode: String?,
        val location: Location?,
        val timezone: String?,
        val currency: String?,
        val markets: List<Market>?,
        val images: List<Image>?,
        val dma: List<DesignatedMarketArea>?,
        val social: Social?,
        val boxOfficeInfo: BoxOfficeInfo?,
        val parkingDetail: String?,
        val accessibleSeatingDetail: String?,
        val generalInfo: GeneralInfo?,
        val test: Boolean?,
        val aliases: List<String>?,
        val localizedAliases: LocalizedAliases?,
        val upcomingEvents: UpcomingEvents?,
        val ada: ADA?
) : Serializable {
    data class Market(
            val id: String?
    ) : Serializable

    /**
     * Unlike Market, whose id is a String, this id is an Int.
     */
    data class DesignatedMarketArea(
            val id: Int?
    ) : Serializable

    data class Social(
            val twitter: Twitter?
    ): Serializable {
        /**
         * Twitter needs Serializable too, or serializing a Social with a non-null twitter throws
         * NotSerializableException.
         */
        data class Twitter(
                val handle: String?,
                val hashtags: List<String>?
        ): Serializable
    }

    data class BoxOfficeInfo(
            val phoneNumberDetail: String?,
            val openHoursDetail: String?,
            val acceptedPaymentDetail: String?,
            val willCallDetail: String?
    ): Serializable

    data class GeneralInfo(
            val generalRule: String?,
            val childRule: String?
    ): Serializable

    data class ADA(
            val adaPhones: String?,
            val adaCustomCopy: String?,
            val adaHours: String?
    ): Serializable
}
