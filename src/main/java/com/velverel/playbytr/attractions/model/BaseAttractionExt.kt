/*
 * Turns attraction data into display-ready values. It filters lists by a configured property-code
 * list, resolves relative image and learn-more paths against an Environment's base address,
 * separates nightlife from other activities and orders items by market rank. The image helpers
 * share one rule: a path starting with "/content" gets baseAddressNoSlash in front, one starting
 * with "/api/v1/image" also gets "/hd/xl/jpg" on the end, and anything else is passed through
 * unchanged. buildAttractionImageList builds on getSecondaryImageFullUrls and getMainImageFullUrl,
 * and the typed sort wrappers all delegate to sortByMarketRank.
 */
package com.velverel.playbytr.attractions.model

import app.flags.SessionStore
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel
import com.velverel.playbytr.empire.model.uimodel.ShowUiModel
import com.velverel.playbytr.empire.model.uimodel.ThingToDoUiModel
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.responses.ConfigResponse
import java.util.Locale

private const val NIGHTLIFE = "nightlife"
private const val STARTS_WITH_CONTENT = "/content"
private const val STARTS_WITH_API_V1_IMAGE = "/api/v1/image"

/**
 * Keeps every attraction whose propCode is not in the configured list, compared
 * case-insensitively; a listed one survives only if its learnMoreURL is non-empty. The list is
 * read again from ConfigResponse for each element, and the sequence is filtered lazily.
 */
fun Sequence<BaseAttraction>.filterValidElDoradoProperties(sharedPrefs: SessionStore) = filter { prop ->
    if (ConfigResponse.getElDoradoProperties(sharedPrefs).containsCaseInsensitive(prop.propCode)) {
        prop.learnMoreURL.isNullOrEmpty().not()
    } else {
        true
    }
}

/**
 * Same rule as the Sequence version, applied eagerly to a List.
 */
fun List<BaseAttraction>.filterValidElDoradoProperties(sharedPrefs: SessionStore) = filter { prop ->
    if (ConfigResponse.getElDoradoProperties(sharedPrefs).containsCaseInsensitive(prop.propCode)) {
        prop.learnMoreURL.isNullOrEmpty().not()
    } else {
        true
    }
}

/**
 * A null receiver yields an empty list; otherwise secondary images come first, and the main image
 * is added only when none were produced.
 */
fun BaseAttraction?.buildAttractionImageList(environment: Environment): List<String> {
    val imageList = ArrayList<String>()
    this?.let { propItem ->
        propItem.getSecondaryImageFullUrls(environment)?.let {
            imageList.addAll(it)
        }
    }
    // fall back to the main image when there are no secondary images
    if (imageList.isEmpty()) {
        this?.let { propItem ->
            propItem.getMainImageFullUrl(environment)
                ?.let {
                    imageList.add(it)
                }
        }
    }

    return imageList
}

/**
 * Lowercasing with Locale.ROOT keeps the match independent of the device locale; a null item never
 * matches because the mapped list holds no nulls.
 */
fun List<String>.containsCaseInsensitive(item: String?): Boolean {
    return map { it.lowercase(Locale.ROOT) }
        .contains(item?.lowercase(Locale.ROOT))
}

/**
 * Prefers featuredImage, falls back to mainImageUrl, and returns null when both are null or empty.
 * For example, "/api/v1/image/x" becomes baseAddressNoSlash + "/api/v1/image/x/hd/xl/jpg", while
 * "/content/x" gets only the base prefix.
 */
fun BaseAttraction.getAvailableFeaturedImageFullUrl(environment: Environment): String? {
    return if (this.featuredImage.isNullOrEmpty()
            .not()
    ) {  // use this if possible and value is present
        val featuredImageToReturn = featuredImage!!
        when {
            // The "/content" prefix is compared case-insensitively.
            featuredImageToReturn.startsWith(STARTS_WITH_CONTENT, ignoreCase = true) -> {
                "${environment.baseAddressNoSlash}$featuredImageToReturn"
            }

            // Paths under "/api/v1/image".
            featuredImageToReturn.startsWith(STARTS_WITH_API_V1_IMAGE, ignoreCase = true) -> {
                "${environment.baseAddressNoSlash}$featuredImageToReturn/hd/xl/jpg"
            }

            else -> {
                featuredImageToReturn
            }
        }

    } else if (this.mainImageUrl.isNullOrEmpty()
            .not()
    ) {  // use this if featuredImage value isn't present
        val mainImageUrlToReturn = mainImageUrl!!
        when {
            mainImageUrlToReturn.startsWith(STARTS_WITH_CONTENT, ignoreCase = true) -> {
                "${environment.baseAddressNoSlash}$mainImageUrlToReturn"
            }

            mainImageUrlToReturn.startsWith(STARTS_WITH_API_V1_IMAGE, ignoreCase = true) -> {
                "${environment.baseAddressNoSlash}$mainImageUrlToReturn/hd/xl/jpg"
            }

            else -> {
                mainImageUrlToReturn
            }
        }
    } else {  // just return null
        null
    }

}

fun BaseAttraction.getLearnMoreURLWithEnvironment(environment: Environment): String? {
    // An empty URL returns "" and a null one returns null. Unlike the image helpers, the
    // "/content" check here is case-sensitive, and the leading slash is dropped before appending
    // to baseAddress, so "/content/a" becomes baseAddress + "content/a".
    return if (this.learnMoreURL?.isEmpty() == true) {
        ""
    } else {
        if (learnMoreURL?.startsWith(STARTS_WITH_CONTENT) == true) {
            environment.baseAddress + learnMoreURL?.substring(1)
        } else {
            this.learnMoreURL
        }
    }
}

fun BaseAttraction.getMainImageFullUrl(environment: Environment): String? {
    return if (this.mainImageUrl.isNullOrEmpty().not()) {
        val mainImageUrlToReturn = mainImageUrl!!
        when {
            mainImageUrlToReturn.startsWith(STARTS_WITH_CONTENT, ignoreCase = true) -> {
                "${environment.baseAddressNoSlash}$mainImageUrlToReturn"
            }

            mainImageUrlToReturn.startsWith(STARTS_WITH_API_V1_IMAGE, ignoreCase = true) -> {
                "${environment.baseAddressNoSlash}$mainImageUrlToReturn/hd/xl/jpg"
            }

            else -> {
                mainImageUrlToReturn
            }
        }
    } else {
        null
    }
}

/**
 * Matching is exact and case-sensitive; an attraction with a null type lands only in
 * getNonNightLifeActivities, so the two lists always split the input between them.
 */
fun List<BaseAttraction>.getNightLifeActivities() =
    filter { NIGHTLIFE == it.type }

fun List<BaseAttraction>.getNonNightLifeActivities() =
    filter { NIGHTLIFE != it.type }

fun BaseAttraction.getSecondaryImageFullUrls(environment: Environment): List<String> {
    val secondaryImageFullUrls: MutableList<String> = java.util.ArrayList()
    if (this.secondaryImageResources.isNullOrEmpty()
            .not()
    ) {  // use this if possible and value is present
        val secondaryImageUrlsToUse = secondaryImageResources


        // Empty entries are skipped and input order is kept; the result is never null but may be
        // empty.
        secondaryImageUrlsToUse?.forEach { secondaryImageUrl ->

            if (secondaryImageUrl.isNotEmpty()) {

                when {
                    secondaryImageUrl.startsWith(STARTS_WITH_CONTENT, ignoreCase = true) -> {
                        secondaryImageFullUrls.add("${environment.baseAddressNoSlash}${secondaryImageUrl}")
                    }

                    secondaryImageUrl.startsWith(STARTS_WITH_API_V1_IMAGE, ignoreCase = true) -> {
                        secondaryImageFullUrls.add("${environment.baseAddressNoSlash}${secondaryImageUrl}/hd/xl/jpg")
                    }

                    else -> {
                        secondaryImageFullUrls.add(secondaryImageUrl)
                    }
                }
            }
        }
    }

    return secondaryImageFullUrls
}

/**
 * Missing ranks count as 100. Each distinct rank, in ascending order, pulls in its items in their
 * original order, so ranks [3, null, 1, 3] yield the 1, then both 3s in input order, then the
 * unranked item; a real rank above 100 sorts after unranked items.
 */
fun List<BaseAttraction>.sortByMarketRank(): List<BaseAttraction> {
    val marketRanks = map { it.marketRank ?: 100 }.distinct().sorted()
    val grouped = marketRanks.associateWith { rank ->
        filter { (it.marketRank ?: 100) == rank }
    }
    return grouped.flatMap { it.value }.toList()
}

/**
 * Returns the list unchanged if sorting throws.
 */
fun List<PropertyUiModel>.sortPropsByMarketRank(): List<PropertyUiModel> =
    try {
        this.sortByMarketRank() as List<PropertyUiModel>
    } catch (e: Exception) {
        this
    }


fun List<ShowUiModel>.sortShowsByMarketRank(): List<ShowUiModel> =
    try {
        this.sortByMarketRank() as List<ShowUiModel>
    } catch (e: Exception) {
        this
    }

fun List<RestaurantUiModel>.sortRestsByMarketRank(): List<RestaurantUiModel> =
    try {
        this.sortByMarketRank() as List<RestaurantUiModel>
    } catch (e: Exception) {
        this
    }

fun List<ThingToDoUiModel>.sortToDosByMarketRank(): List<ThingToDoUiModel> =
    try {
        this.sortByMarketRank() as List<ThingToDoUiModel>
    } catch (e: Exception) {
        this
    }
