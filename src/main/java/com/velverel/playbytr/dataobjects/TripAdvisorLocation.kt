/*
 * Models a place as the backend returns it, with its ranking, rating, reviews, address, awards and
 * category data, and loads one by id. fetchPlaceById builds a GET request from the Koin-provided
 * Environment, runs it on an OkHttp client and has Gson fill the fields from the JSON keys named
 * in each SerializedName. Nested JSON objects land in the nested classes, and each reviews entry
 * becomes a Review with its User and UserLocation. Two getters change values on read: rating image
 * links switch from .svg to .png, and the review count gains digit grouping.
 */
package com.velverel.playbytr.dataobjects

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.velverel.playbytr.network.environment.Environment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.text.DecimalFormat

/**
 * Every field is a nullable var that defaults to null, so any key missing from the JSON stays
 * null. Gson writes the backing fields directly, so the custom getters act only on read.
 */
class TripAdvisorLocation {

    /**
     * As a KoinComponent, the companion can resolve Environment and an optional OkHttpClient from
     * the running Koin container without being injected itself.
     */
    companion object : KoinComponent {
        /**
         * The place with this TripAdvisor id and its reviews, from the app's backend
         * (`tripadvisor/locations/{id}`); null when the backend has no such place or can't be reached.
         * It waits for the answer, which is fetched off the calling thread.
         */
        fun fetchPlaceById(id: String): TripAdvisorLocation? = runBlocking(Dispatchers.IO) {
            // A non-2xx status yields null. A missing body passes null to Gson, which also returns
            // null. The use block closes the response on every path that reaches it.
            try {
                // The id is appended unencoded and baseAddress is joined with no separator, so
                // baseAddress must end with a slash. For example, id 123 gives
                // {baseAddress}tripadvisor/locations/123.
                val request = Request.Builder().url(get<Environment>().baseAddress + "tripadvisor/locations/" + id).build()
                (getKoin().getOrNull<OkHttpClient>() ?: OkHttpClient()).newCall(request).execute().use { response ->
                    if (response.isSuccessful) Gson().fromJson(response.body?.string(), TripAdvisorLocation::class.java) else null
                }
            } catch (e: java.io.IOException) {
                // Network failures, timeouts included, become null, so callers only need a null
                // check.
                null
            } catch (e: com.google.gson.JsonParseException) {
                // Malformed or wrongly shaped JSON, such as an object where a string is expected,
                // also becomes null instead of reaching the caller.
                null
            }
        }
    }

    @SerializedName("location_id")
    var locationId: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("latitude")
    var latitude: String? = null

    @SerializedName("longitude")
    var longitude: String? = null

    @SerializedName("ranking_data")
    var rankingData: RankingData? = null

    /**
     * Gson accepts both a JSON string and a JSON number here, storing a number in its text form.
     */
    @SerializedName("rating")
    var rating: String? = null

    @SerializedName("rating_image_url")
    var ratingImageUrl: String? = null
    get() {
        // Every .svg in the stored link reads as .png, so a/b.svg is returned as a/b.png. The
        // stored value is left as is, and null stays null.
        field?.let {
            return it.replace(".svg", ".png")
        } ?: return null
    }

    /**
     * Raw count text; getFormattedNumReviews gives the display form.
     */
    @SerializedName("num_reviews")
    var numReviews: String? = null

    @SerializedName("reviews")
    var reviews: List<Review>? = null

    /**
     * Returns null for a null count, the grouped number for text that parses as an Int, and the
     * raw text otherwise.
     */
    fun getFormattedNumReviews(): String? {
        // Grouping uses the default locale's symbols, so 12345 prints as 12,345 in an English
        // locale.
        val df = DecimalFormat("#,###,###")
        var formatNumReviews = numReviews

        if (formatNumReviews != null) {
            try { // return formatted number
                formatNumReviews = df.format(formatNumReviews.toInt())
            } catch (e: IllegalArgumentException) {
                // toInt throws NumberFormatException, a subclass of IllegalArgumentException, for
                // text such as 1.5k or for values past Int range such as 3000000000, so those come
                // back unchanged.
                return formatNumReviews
            }
        }

        return formatNumReviews
    }


    var ratingsSVG: String? = null;

    @SerializedName("subcategory")
    var subcategory: List<Subcategory>? = null

    @SerializedName("trip_types")
    var tripTypes: List<TripType>? = null

    @SerializedName("groups")
    var groups: List<Group>? = null

    @SerializedName("category")
    var category: Category? = null

    @SerializedName("write_review")
    var writeReview: String? = null

    @SerializedName("ancestors")
    var ancestors: List<Ancestor>? = null

    @SerializedName("address_obj")
    var addressObj: AddressObj? = null

    @SerializedName("location_string")
    var locationString: String? = null

    @SerializedName("awards")
    var awards: List<Award>? = null

    /**
     * Typed as Any, so Gson fills it with its generic forms (maps, lists, strings, doubles or
     * booleans), depending on the JSON.
     */
    @SerializedName("hours")
    var hours: Any? = null

    @SerializedName("partner_location_id")
    var partnerLocationId: List<String>? = null

    @SerializedName("photo_count")
    var photoCount: String? = null

    @SerializedName("see_all_photos")
    var seeAllPhotos: String? = null

    @SerializedName("web_url")
    var webUrl: String? = null

    @SerializedName("wikipedia_info")
    var wikipediaInfo: WikipediaInfo? = null

    @SerializedName("attraction_types")
    var attractionTypes: List<AttractionType>? = null

    /**
     * Also Any, so a JSON number here arrives as a Double.
     */
    @SerializedName("percent_recommended")
    var percentRecommended: Any? = null

    @SerializedName("review_rating_count")
    var reviewRatingCount: ReviewRatingCount? = null

    /**
     * All ranking values stay text, while rankingStringDetail takes Gson's generic map, list or
     * primitive form.
     */
    inner class RankingData {
        @SerializedName("geo_location_id")
        var geoLocationId: String? = null
        @SerializedName("ranking_string")
        var rankingString: String? = null
        @SerializedName("geo_location_name")
        var geoLocationName: String? = null
        @SerializedName("ranking_out_of")
        var rankingOutOf: String? = null
        @SerializedName("ranking")
        var ranking: String? = null
        @SerializedName("ranking_string_detail")
        var rankingStringDetail: Any? = null
    }

    /**
     * Nested but not inner, so it has no tie to an outer instance and can be created on its own.
     */
    class Review {
        @SerializedName("helpful_votes")
        var helpfulVotes: String? = null
        @SerializedName("id")
        var id: String? = null
        @SerializedName("is_machine_translated")
        var isMachineTranslated: Boolean? = null
        @SerializedName("lang")
        var lang: String? = null
        @SerializedName("location_id")
        var locationId: String? = null
        @SerializedName("published_date")
        var publishedDate: String? = null
        /**
         * Unlike the location's text rating, this is an Int, so a fractional value makes Gson
         * throw, and fetchPlaceById then returns null.
         */
        @SerializedName("rating")
        var rating: Int? = null
        @SerializedName("rating_image_url")
        var ratingImageUrl: String? = null
        get() {
            // Same .svg to .png rewrite on read as the location's rating image link.
            field?.let {
                return it.replace(".svg", ".png")
            } ?: return null
        }
        @SerializedName("text")
        var text: String? = null
        @SerializedName("title")
        var title: String? = null
        @SerializedName("travel_date")
        var travelDate: String? = null
        @SerializedName("trip_type")
        var tripType: String? = null
        @SerializedName("url")
        var url: String? = null
        @SerializedName("user")
        var user: User? = null
    }

    class User {
        @SerializedName("username")
        var username: String? = null
        @SerializedName("user_location")
        var userLocation: UserLocation? = null
    }

    class UserLocation {
        @SerializedName("name")
        var name: String? = null
        @SerializedName("id")
        var id: String? = null
    }

    inner class Subcategory {
        @SerializedName("localized_name")
        var localizedName: String? = null
        @SerializedName("name")
        var name: String? = null
    }

    inner class TripType {
        @SerializedName("name")
        var name: String? = null
        @SerializedName("value")
        var value: String? = null
        @SerializedName("localized_name")
        var localizedName: String? = null
    }

    inner class Category {
        @SerializedName("localized_name")
        var localizedName: String? = null
        @SerializedName("name")
        var name: String? = null
    }

    inner class Group {
        @SerializedName("localized_name")
        var localizedName: String? = null
        /**
         * Reuses Category, so each entry has the same localized and plain name pair as the
         * top-level category.
         */
        @SerializedName("categories")
        var categories: List<Category>? = null
        @SerializedName("name")
        var name: String? = null
    }

    inner class Images {
        @SerializedName("small")
        var small: String? = null
        @SerializedName("large")
        var large: String? = null
    }

    inner class Award {
        @SerializedName("year")
        var year: String? = null
        @SerializedName("images")
        var images: Images? = null
        /**
         * Entries are Any, so each arrives in Gson's generic form rather than as a typed object.
         */
        @SerializedName("categories")
        var categories: List<Any>? = null
        @SerializedName("award_type")
        var awardType: String? = null
        @SerializedName("display_name")
        var displayName: String? = null
    }

    inner class Ancestor {
        @SerializedName("level")
        var level: String? = null
        @SerializedName("name")
        var name: String? = null
        @SerializedName("location_id")
        var locationId: String? = null
        @SerializedName("abbrv")
        var abbrv: Any? = null
    }

    inner class AddressObj {
        @SerializedName("street1")
        var street1: String? = null
        @SerializedName("street2")
        var street2: Any? = null
        @SerializedName("city")
        var city: String? = null
        @SerializedName("country")
        var country: String? = null
        @SerializedName("postalcode")
        var postalcode: String? = null
        @SerializedName("address_string")
        var addressString: String? = null
        @SerializedName("state")
        var state: String? = null
    }

    inner class WikipediaInfo {
        @SerializedName("url")
        var url: String? = null
        @SerializedName("pageid")
        var pageid: String? = null
        @SerializedName("language")
        var language: String? = null
    }

    inner class AttractionType {
        @SerializedName("name")
        var name: String? = null
        @SerializedName("localized_name")
        var localizedName: String? = null
    }

    /**
     * The JSON keys are star counts from 1 to 5, so the key 3 lands in threeStarReviews whatever
     * order the keys come in.
     */
    inner class ReviewRatingCount {
        @SerializedName("3")
        var threeStarReviews: String? = null
        @SerializedName("2")
        var twoStarReviews: String? = null
        @SerializedName("1")
        var oneStarReviews: String? = null
        @SerializedName("5")
        var fiveStarReviews: String? = null
        @SerializedName("4")
        var fourStarReviews: String? = null
    }
}
