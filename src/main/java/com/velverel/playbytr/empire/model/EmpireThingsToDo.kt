/*
 * Holds one things-to-do listing as an immutable value: text, prices kept as strings, flags,
 * coordinates as BigDecimal, start and end times, media and review lists, and nested tag and
 * market objects. Every property is nullable and defaults to null, so a record can be built from
 * any subset of fields. The data-class equals, hashCode and copy use all of these properties.
 */
package com.velverel.playbytr.empire.model

import java.io.Serializable
import java.math.BigDecimal
import java.sql.Time

/**
 * Java serialization can write this object only if every non-null nested value (EmpireTag, Market,
 * EmpireDateTime and the list elements) is itself serializable; otherwise writeObject throws
 * NotSerializableException. startTime is a java.sql.Time while endTime is an EmpireDateTime, so
 * code that reads both must handle each type separately. copy() is shallow, so a copied record
 * shares the same list instances as the original.
 */
data class EmpireThingsToDo(
    val activityCategory: EmpireTag? = null,
    val activityIcon: String? = null,
    val activityType: EmpireTag? = null,
    val additionalImages: List<EmpireAdditionalImages>? = null,
    val additionalInfo: String? = null,
    val admissionPrice: String? = null,
    val ageRestriction: Boolean? = null,
    val attire: EmpireTag? = null,
    val bannerType: String? = null,
    val brand: EmpireTag? = null,
    val coverPrice: String? = null,
    val dateTimeRange: List<EmpireDateTimeRange>? = null,
    val description: String? = null,
    val earnCredits: Boolean? = null,
    val endTime: EmpireDateTime? = null,
    val facebookId: String? = null,
    val featuredImage: String? = null,
    val featuredVideo: String? = null,
    val hideCf: Boolean? = null,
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
    val openPrimaryInNewTab: Boolean? = null,
    val openSecondaryInNewTab: Boolean? = null,
    val opentableRid: String? = null,
    val opentableUrl: String? = null,
    val pageUrl: String? = null,
    val pageUrlButtonText: String? = null,
    val pdfAttachments: List<EmpirePdfAttachment>? = null,
    val phoneNumber: String? = null,
    val price: String? = null,
    val propertyCode: String? = null,
    val propertyRank: BigDecimal? = null,
    val quickRewards: Boolean? = null,
    val reviews: List<EmpireReviews>? = null,
    val reviewsTitle: String? = null,
    val rewardsDisclaimerText: String? = null,
    val secondaryButtonText: String? = null,
    val secondaryUrl: String? = null,
    val shortAd: String? = null,
    val shortDescription: String? = null,
    val startTime: Time? = null,
    val targetExclusion: Boolean? = null,
    val temporarilyClosed: Boolean? = null,
    val thumbnail: String? = null,
    val ticketsUrl: String? = null,
    val ticketsUrlButtonText: String? = null,
    val twitterId: String? = null,
    val unlistCf: Boolean? = null,
    val videoAssets: List<EmpireVideoAssets>? = null,
    val youtubeUrl: String? = null,
    val youtubeVideos: List<EmpireYoutubeVideo>? = null
) : Serializable
