/*
 * Holds one "thing to do" record as parsed from JSON by Gson, with nested tag, market, date-time,
 * image, attachment, review and video objects kept as their own DTO types. Every property is
 * nullable and defaults to null, so on the JVM Kotlin also emits a parameterless constructor. Gson
 * can therefore build an instance and fill in only the keys present in the payload, and any absent
 * or JSON-null key reads back as null. Callers must null-check each value before use. The class
 * carries no logic, so parsing rules live entirely in the annotations and property types.
 */
package com.velverel.playbytr.empire.dtos

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

@Keep
data class EmpireThingToDoDto (
    @field:SerializedName("activityCategory")
    val activityCategory: EmpireTagDto? = null,

    @field:SerializedName("activityIcon")
    val activityIcon: String? = null,

    @field:SerializedName("activityType")
    val activityType: EmpireTagDto? = null,

    @field:SerializedName("additionalImages")
    val additionalImages: List<EmpireAdditionalImagesDto>? = null,

    @field:SerializedName("additionalInfo")
    val additionalInfo: String? = null,

    @field:SerializedName("admissionPrice")
    val admissionPrice: String? = null,

    @field:SerializedName("ageRestriction")
    val ageRestriction: Boolean? = null,

    @field:SerializedName("attire")
    val attire: EmpireTagDto? = null,

    @field:SerializedName("bannerType")
    val bannerType: String? = null,

    @field:SerializedName("brand")
    val brand: EmpireTagDto? = null,

    @field:SerializedName("coverPrice")
    val coverPrice: String? = null,

    @field:SerializedName("dateTimeRange")
    val dateTimeRange: List<EmpireDateTimeRangeDto>? = null,

    @field:SerializedName("description")
    val description: String? = null,

    @field:SerializedName("earnCredits")
    val earnCredits: Boolean? = null,

    @field:SerializedName("endTime")
    val endTime: EmpireDateTimeDto? = null,

    @field:SerializedName("facebookId")
    val facebookId: String? = null,

    @field:SerializedName("featuredImage")
    val featuredImage: String? = null,

    @field:SerializedName("featuredVideo")
    val featuredVideo: String? = null,

    @field:SerializedName("hideCf")
    val hideCf: Boolean? = null,

    @field:SerializedName("id")
    val id: String? = null,

    @field:SerializedName("instagramId")
    val instagramId: String? = null,

    @field:SerializedName("last_modified_datetime")
    val last_modified_datetime: String? = null,

    @field:SerializedName("latitude")
    val latitude: BigDecimal? = null,

    @field:SerializedName("logo")
    val logo: String? = null,

    @field:SerializedName("longitude")
    val longitude: BigDecimal? = null,

    @field:SerializedName("mapPoi")
    val mapPoi: String? = null,

    @field:SerializedName("mapText")
    val mapText: String? = null,

    @field:SerializedName("mapUrl")
    val mapUrl: String? = null,

    @field:SerializedName("market")
    val market: EmpireMarketDto? = null,

    @field:SerializedName("marketDescription")
    val marketDescription: String? = null,

    @field:SerializedName("marketRank")
    val marketRank: BigDecimal? = null,

    @field:SerializedName("marketTitle")
    val marketTitle: String? = null,

    @field:SerializedName("marketingLocation")
    val marketingLocation: String? = null,

    @field:SerializedName("massHashtags")
    val massHashtags: String? = null,

    @field:SerializedName("massStreamId")
    val massStreamId: String? = null,

    @field:SerializedName("memberPricing")
    val memberPricing: Boolean? = null,

    @field:SerializedName("minAge")
    val minAge: String? = null,

    @field:SerializedName("name")
    val name: String? = null,

    @field:SerializedName("openPrimaryInNewTab")
    val openPrimaryInNewTab: Boolean? = null,

    @field:SerializedName("openSecondaryInNewTab")
    val openSecondaryInNewTab: Boolean? = null,

    @field:SerializedName("opentableRid")
    val opentableRid: String? = null,

    @field:SerializedName("opentableUrl")
    val opentableUrl: String? = null,

    @field:SerializedName("pageUrl")
    val pageUrl: String? = null,

    @field:SerializedName("pageUrlButtonText")
    val pageUrlButtonText: String? = null,

    @field:SerializedName("pdfAttachments")
    val pdfAttachments: List<EmpirePdfAttachmentDto>? = null,

    @field:SerializedName("phoneNumber")
    val phoneNumber: String? = null,

    @field:SerializedName("price")
    val price: String? = null,

    @field:SerializedName("propertyCode")
    val propertyCode: String? = null,

    @field:SerializedName("propertyRank")
    val propertyRank: BigDecimal? = null,

    @field:SerializedName("quickRewards")
    val quickRewards: Boolean? = null,

    @field:SerializedName("reviews")
    val reviews: List<EmpireReviewsDto>? = null,

    @field:SerializedName("reviewsTitle")
    val reviewsTitle: String? = null,

    @field:SerializedName("rewardsDisclaimerText")
    val rewardsDisclaimerText: String? = null,

    @field:SerializedName("secondaryButtonText")
    val secondaryButtonText: String? = null,

    @field:SerializedName("secondaryUrl")
    val secondaryUrl: String? = null,

    @field:SerializedName("shortAd")
    val shortAd: String? = null,

    @field:SerializedName("shortDescription")
    val shortDescription: String? = null,

    @field:SerializedName("startTime")
    val startTime: EmpireDateTimeDto? = null,

    @field:SerializedName("targetExclusion")
    val targetExclusion: Boolean? = null,

    @field:SerializedName("temporarilyClosed")
    val temporarilyClosed: Boolean? = null,

    @field:SerializedName("thumbnail")
    val thumbnail: String? = null,

    @field:SerializedName("ticketsUrl")
    val ticketsUrl: String? = null,

    @field:SerializedName("ticketsUrlButtonText")
    val ticketsUrlButtonText: String? = null,

    @field:SerializedName("twitterId")
    val twitterId: String? = null,

    @field:SerializedName("unlistCf")
    val unlistCf: Boolean? = null,

    @field:SerializedName("videoAssets")
    val videoAssets: List<EmpireVideoAssetsDto>? = null,

    @field:SerializedName("youtubeUrl")
    val youtubeUrl: String? = null,

    @field:SerializedName("youtubeVideos")
    val youtubeVideos: List<EmpireYoutubeVideoDto>? = null
): Serializable
