/*
 * Models one paged event search reply: navigation links, the embedded event list and page
 * counters, all nullable and Serializable.
 */
package com.velverel.playbytr.ticketmaster.model

import java.io.Serializable

data class EventSearchResponse(
    val _links: Links?,
    val _embedded: Embedded?,
    val page: Page?
) : Serializable {
    data class Embedded(
        val events: List<Event>?
    ) : Serializable

    data class Page(
        val size: Int?,
        val totalElements: Int?,
        val totalPages: Int?,
        val number: Int?
    ) : Serializable
}
