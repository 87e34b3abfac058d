/*
 * Holds a fixed set of optional values for one listing (text, flags, decimal coordinates and
 * ranks, and lists of nested items) and has no logic of its own.
 */
package com.velverel.playbytr.empire.model

import java.io.Serializable
import java.math.BigDecimal

/**
 * Every property is nullable and defaults to null, so callers can build an instance from any
 * subset of named arguments and must null-check each read. Nothing is validated. The data class
 * equals and hashCode cover every property, lists included. Because BigDecimal equality depends on
 * scale, a latitude of 1.0 and one of 1.00 make two otherwise identical instances unequal. Java
 * serialization of an instance writes every nested value it holds, so each non-null nested object
 * must be serializable as well.
 */
data class EmpireRoom(
    val additionalImage: List<EmpireAdditionalImages>? = null,
    val additionalInfo: String? = null,
    val address: String? = null,
    val bathroomAmenities: List<EmpireBathroomAmenities>? = null,
    val bedroomAmenities: List<EmpireBathroomAmenities>? = null,
    val bookUrl: String? = null,
    val bookUrlText: String? = null,
    val brand: EmpireTag? = null,
    val description: String? = null,
    val earnCredits: Boolean? = null,
    val electronicAmenities: List<EmpireElectronicAmenities>? = null,
    val featuredImage: String? = null,
    val featuredVideo: String? = null,
    val hide: Boolean? = null,
    val hideCf: Boolean? = null,
    val ibeDetails: String? = null,
    val ibeName: String? = null,
    val id: String? = null,
    val last_modified_datetime: String? = null,
    val latitude: BigDecimal? = null,
    val logo: String? = null,
    val longitude: BigDecimal? = null,
    val mainVideo: String? = null,
    val market: Market? = null,
    val marketRank: BigDecimal? = null,
    val memberPricing: Boolean? = null,
    val message: String? = null,
    val miscAmenities: List<EmpireMiscAmenities>? = null,
    val mobileUrl: String? = null,
    val name: String? = null,
    val newPrice: String? = null,
    val partnerPhoneNumber: String? = null,
    val pdfAttachments: List<EmpirePdfAttachment>? = null,
    val phoneNumber: String? = null,
    val price: String? = null,
    val propertyCode: String? = null,
    val propertyRank: BigDecimal? = null,
    val quickRewards: Boolean? = null,
    val rateSetCode: String? = null,
    val rewardsDisclaimerText: String? = null,
    val roomCategory: EmpireTag? = null,
    val roomHighlight: Boolean? = null,
    val roomHighlightText: String? = null,
    val serviceAmenities: List<EmpireServiceAmenities>? = null,
    val shortDescription: String? = null,
    val shortName: String? = null,
    val targetExclusion: Boolean? = null,
    val thumbnail: String? = null,
    val title: String? = null,
    val unlistCf: Boolean? = null,
    val videoAsset: List<EmpireVideoAssets>? = null,
    val virtualTour: List<EmpireVirtualTour>? = null,
    val youtubeVideo: List<EmpireYoutubeVideo>? = null
): Serializable
