/*
 * Models an event record as a tree of immutable Kotlin data classes, with Event at the root and
 * nested types grouping links, dates, sales windows, prices, promoters, outlets, products and
 * place details. Every property is nullable and has no default, so a constructor call must supply
 * every argument, passing null where a value is absent. Each class implements
 * java.io.Serializable, and timestamps use OffsetDateTime, which keeps the UTC offset alongside
 * the instant. Data classes give structural equals, hashCode, copy and componentN over their
 * constructor properties.
 */
package com.velverel.playbytr.ticketmaster.model

import java.io.Serializable
import java.time.OffsetDateTime

/**
 * Top-level data model for a Ticketmaster(TM) event.
 */
data class Event(
    val _links: Links?,
    val _embedded: Embedded?,
    val type: String?,
    val distance: Double?,
    val units: String?,
    val location: Location?,
    val id: String?,
    val locale: String?,
    val name: String?,
    val description: String?,
    val additionalInfo: String?,
    val url: String?,
    val images: List<Image>?,
    val dates: Dates?,
    val sales: Sales?,
    val info: String?,
    val pleaseNote: String?,
    val priceRanges: List<PriceRange>?,
    val promoter: Promoter?,
    val promoters: List<Promoter>?,
    val outlets: List<Outlet>?,
    val productType: String?,
    val products: List<Product>?,
    val seatmap: Seatmap?,
    val accessibility: Accessibility?,
    val ticketLimit: TicketLimit?,
    val classifications: List<Classification>?,
    val place: Place?,
    val externalLinks: ExternalLinks?,
    val test: Boolean?,
    val aliases: List<String>?,
    val localizedAliases: LocalizedAliases?,
) : Serializable {

    /**
     * Additional embedded data related to event
     */
    data class Embedded(
        val venues: List<Venue>?,
        val attractions: List<Attraction>?,
    ) : Serializable

    /**
     * Holds one self link and lists of links for venues and attractions; because the lists are
     * nullable, an absent list and an empty list stay distinct.
     */
    data class Links(
        val self: Link?,
        val venues: List<Link>?,
        val attractions: List<Link>?,
    ) : Serializable

    /**
     * Date term used to describe ticketing periods and their statuses
     */
    data class Dates(
        val start: Date?,
        val end: Date?,
        val access: Access?,
        val timezone: String?,
        val status: Status?,
        val spanMultipleDays: Boolean?,
    ) : Serializable {

        /**
         * Time based access details
         */
        data class Access(
            val startDateTime: OffsetDateTime?,
            val startApproximate: Boolean?,
            val endDateTime: OffsetDateTime?,
            val endApproximate: Boolean?,
        ) : Serializable

        /**
         * Keeps the status as a raw string code; no set of allowed codes is enforced here.
         */
        data class Status(
            val code: String?,
        ) : Serializable
    }

    /**
     * Groups the public sale window with any presale windows, each list or window possibly null.
     */
    data class Sales(
        val public: Sale?,
        val presales: List<Presale>?,
    ) : Serializable {

        /**
         * Nothing here ties startTBD to whether startDateTime is set, so callers must check both.
         */
        data class Sale(
            val startDateTime: OffsetDateTime?,
            val startTBD: Boolean?,
            val endDateTime: OffsetDateTime?,
        ) : Serializable

        data class Presale(
            val name: String?,
            val description: String?,
            val url: String?,
            val startDateTime: OffsetDateTime?,
            val endDateTime: OffsetDateTime?,
        ) : Serializable
    }

    /**
     * No check keeps min at or below max, and currency is a free string.
     */
    data class PriceRange(
        val type: String?,
        val currency: String?,
        val min: Double?,
        val max: Double?,
    ) : Serializable

    data class Promoter(
        val id: String?,
        val name: String?,
        val description: String?,
    ) : Serializable

    data class Outlet(
        val url: String?,
        val type: String?,
    ) : Serializable

    data class Product(
        val name: String?,
        val id: String?,
        val url: String?,
        val type: String?,
    ) : Serializable

    data class Seatmap(
        val staticUrl: String?,
    ) : Serializable

    data class Accessibility(
        val info: String?,
    ) : Serializable

    data class TicketLimit(
        val infos: Infos?,
        /**
         * 	Default ticket limit information message
         */
        val info: String?,
    ) : Serializable {

        /**
         * Declares no properties and is not a data class, so two instances are equal only if
         * identical, which makes TicketLimit equality depend on the same Infos object; as an inner
         * class each instance is bound to an enclosing TicketLimit.
         */
        inner class Infos : Serializable
    }

    /**
     * Object that contains location related information about the place.
     */
    data class Place(
        val area: Area?,
        val address: Address?,
        val city: City?,
        val state: State?,
        val country: Country?,
        val postalCode: String?,
        val location: Location?,
        /**
         * The name of the place.
         */
        val name: String?,
    ) : Serializable
}
