/*
 * Holds one casino record as an immutable value whose fields are all nullable and default to null,
 * so a caller or a deserializer can build it from any subset of fields and leave the rest unset.
 * Nested parts such as images, tags, reviews, attachments, video assets and start and end times
 * are held as their own types. Implementing Serializable lets the whole record travel through Java
 * serialization, which also requires every non-null nested value to be serializable when the
 * record is written.
 */
package com.velverel.playbytr.empire.model

import java.io.Serializable
import java.math.BigDecimal

/**
 * Being a data class, equals, hashCode, toString, copy and the componentN functions are generated
 * from every constructor parameter, so two records are equal only when all fields match.
 * BigDecimal equality is scale-sensitive: a marketRank of 1.0 and one of 1.00 make otherwise
 * identical records unequal, while compareTo on the two ranks would return 0. Because every
 * parameter has a default, copy(name = "x") changes one field and keeps the others.
 */
data class EmpireCasino(val additionalImages: List<EmpireAdditionalImages>? = null,
                       val bannerType: String? = null,
                       val brand: EmpireTag? = null,
                       val description: String? = null,
                       val earnCredits: Boolean? = null,
                       val endTime: EmpireDateTime? = null,
                       val facebookId: String? = null,
                       val featuredImage: String? = null,
                       val featuredVideo: String? = null,
                       val gamingCategory: EmpireTag? = null,
                       val hideCf: Boolean? = null,
                       val id: String? = null,
                       val instagramId: String? = null,
                       val last_modified_datetime: String? = null,
                       val logo: String? = null,
                       val market: Market? = null,
                       val marketDescription: String? = null,
                       val marketRank: BigDecimal? = null,
                       val marketTitle: String? = null,
                       val massHashtags: String? = null,
                       val massStreamId: String? = null,
                       val memberPricing: Boolean? = null,
                       val name: String? = null,
                       val openPrimaryInNewTab: Boolean? = null,
                       val openSecondaryInNewTab: Boolean? = null,
                       val pageUrl: String? = null,
                       val pageUrlButtonText: String? = null,
                       val pdfAttachments: List<EmpirePdfAttachment>? = null,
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
                       val simulcastUrl: String? = null,
                       val startTime: EmpireDateTime? = null,
                       val targetExclusion: Boolean? = null,
                       val temporarilyClosed: Boolean? = null,
                       val thumbnail: String? = null,
                       val ticketsUrl: String? = null,
                       val ticketsUrlButtonText: String? = null,
                       val twitterId: String? = null,
                       val unlistCf: Boolean? = null,
                       val videoAssets: List<EmpireVideoAssets>? = null,
                       val youtubeUrl: String? = null) : Serializable
