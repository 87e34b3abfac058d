/*
 * An immutable, Serializable record of fifteen nullable fields that nests link, image,
 * classification, alias and event models.
 */
package com.velverel.playbytr.ticketmaster.model

import java.io.Serializable

/**
 * Java serialization succeeds only if the nested values, including the runtime list types, are
 * also Serializable.
 */
data class Attraction(
    val _links: Links?,
    val type: String?,
    val id: String?,
    val locale: String?,
    val name: String?,
    val description: String?,
    val additionalInfo: String?,
    val url: String?,
    val images: List<Image>?,
    val classifications: List<Classification>?,
    val externalLinks: ExternalLinks?,
    val test: Boolean?,
    val aliases: List<String>?,
    val localizedAliases: LocalizedAliases?,
    val upcomingEvents: UpcomingEvents?
) : Serializable
