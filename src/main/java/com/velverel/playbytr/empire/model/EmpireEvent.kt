/*
 * Holds one event record as an immutable value. Every property is nullable and defaults to null,
 * so an instance can be built from any subset of fields. Nested lists and tags carry related
 * images, date ranges, reviews, attachments and media. As a data class it gets generated equals,
 * hashCode, toString and copy over all constructor properties, and Serializable lets instances
 * pass through Java serialization.
 */
package com.velverel.playbytr.empire.model

import java.io.Serializable
import java.math.BigDecimal

/**
 * Equality compares every property, so null and an empty list differ: EmpireEvent(reviews = null)
 * does not equal EmpireEvent(reviews = emptyList()). Java serialization of an instance throws
 * NotSerializableException if any non-null nested value's class is not Serializable. Latitude,
 * longitude and the ranks are BigDecimal, whose equals also compares scale, so values of 1.0 and
 * 1.00 make two otherwise identical events unequal.
 */
data class EmpireEvent(
    val additionalImages: List<EmpireAdditionalImages>? = null,
    val additionalInfo: String? = null,
    val ageRestriction: Boolean? = null,
    val attractionId: String? = null,
    val bannerType: String? = null,
    val brand: EmpireTag? = null,
    val dateTimeRange: List<EmpireDateTimeRange>? = null,
    val description: String? = null,
    val duration: String? = null,
    val earnCredits: Boolean? = null,
    val endDate: EmpireDateTime? = null,
    val eventCategory: EmpireTag? = null,
    val eventIcon: String? = null,
    val eventType: List<EmpireTag>? = null,
    val facebookId: String? = null,
    val featuredImage: String? = null,
    val featuredVideo: String? = null,
    val hideCf: Boolean? = null,
    val ibeBookable: Boolean? = null,
    val id: String? = null,
    val instagramId: String? = null,
    val last_modified_datetime: String? = null,
    val latitude: BigDecimal? = null,
    val logo: String? = null,
    val longitude: BigDecimal? = null,
    val mapPoi: String? = null,
    val mapText: String? = null,
    val mapUrl: String? = null,
    val market: Market? = null,
    val marketDescription: String? = null,
    val marketRank: BigDecimal? = null,
    val marketTitle: String? = null,
    val marketingLocation: String? = null,
    val massHashtags: String? = null,
    val massStreamId: String? = null,
    val memberPricing: Boolean? = null,
    val minAge: String? = null,
    val name: String? = null,
    val officialSite: String? = null,
    val openPrimaryInNewTab: Boolean? = null,
    val openSecondaryInNewTab: Boolean? = null,
    val pageUrl: String? = null,
    val pageUrlButtonText: String? = null,
    val pdfAttachments: List<EmpirePdfAttachment>? = null,
    val phoneNumber: String? = null,
    val priceRange: String? = null,
    val propertyCode: String? = null,
    val propertyRank: BigDecimal? = null,
    val quickRewards: Boolean? = null,
    val reviews: List<EmpireReviews>? = null,
    val reviewsTitle: String? = null,
    val rewardsDisclaimerText: String? = null,
    val seatingChart: String? = null,
    val secondaryButtonText: String? = null,
    val secondaryUrl: String? = null,
    val shortAd: String? = null,
    val shortDescription: String? = null,
    val targetExclusion: Boolean? = null,
    val temporarilyClosed: Boolean? = null,
    val thumbnail: String? = null,
    val ticketsUrl: String? = null,
    val ticketsUrlButtonText: String? = null,
    val twitterId: String? = null,
    val unlistCf: Boolean? = null,
    val venue: String? = null,
    val venueId: String? = null,
    val videoAssets: List<EmpireVideoAssets>? = null,
    val youtubeUrl: String? = null,
    val youtubeVideos: List<EmpireYoutubeVideo>? = null
) : Serializable
