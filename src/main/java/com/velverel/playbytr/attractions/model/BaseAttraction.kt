/*
 * Holds the shared data of an attraction that Gson fills from JSON, while subclasses supply the
 * searchable text through getAvailableFilterFields. Name, short description and phone pass through
 * fromHtml on each read, and a null value reads as empty. The location is a center point plus a
 * min/max corner pair, which contains and intersects turn into LatLngBounds. equals and hashCode
 * both use only id, so sets and maps deduplicate attractions by id.
 */
package com.velverel.playbytr.attractions.model

import com.google.maps.android.SphericalUtil
import app.util3.Logger

import android.telephony.PhoneNumberUtils
import android.text.Html
import android.text.TextUtils

import androidx.annotation.Keep
import androidx.core.text.HtmlCompat

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList
import java.util.Locale

@Keep
abstract class BaseAttraction : Serializable {
    open var attractionType: AttractionType? = null
    open var name: String? = ""
        get() = fromHtml(field) ?: ""

    var id: String = ""
    var type: String? = ""

    /**
     * Transient, so Java serialization and default Gson both skip it.
     */
    @Transient var currentDistance: Double? = null

    var shortDescription: String? = ""
        get() = fromHtml(field) ?: ""

    var latitude: Double? = 0.0

    var longitude: Double? = 0.0

    /**
     * The min and max pairs are two corners of the attraction's area, used by contains and
     * intersects; a null value counts as 0.0 there.
     */
    var minLatitude: Double? = 0.0

    var minLongitude: Double? = 0.0
    var maxLatitude: Double? = 0.0
    var maxLongitude: Double? = 0.0

    var brand: String? = ""
    /**
     * Each line is converted separately and rejoined with \n, so the line breaks that
     * getSinglePhoneFromPhone splits on survive.
     */
    var phone: String? = ""
        get() = field?.lines()?.joinToString("\n") { fromHtml(it) ?: it } ?: ""
    @SerializedName("property")
    var propCode: String? = ""
    var market: String? = ""

    var propertyRank: Int? = 0
    var marketRank: Int? = 0

    @SerializedName("mainImageUrl")
    var mainImageUrl: String? = ""
    @SerializedName("ticketsUrl")
    var getTicketsURL: String? = null

    var learnMoreURL: String? = ""
        get() = if (field != null && field!!.length == 0) "" else field

    var category: String? = ""
    var categoryId: String? = ""

    var hours: List<Hours>? = emptyList()
    @SerializedName("attachments")
    var attachments: List<Attachment>? = null
    var facts: List<Facts>? = emptyList()

    var facebook: String? = ""
    var twitter: String? = ""
    var foursquare: String? = ""
    @SerializedName("tripAdvisorId")
    var tripAdvisorId: String? = ""
    @SerializedName("preferenceId")
    var preferenceId: String? = ""

    @SerializedName("mapPoi")
    var mapPoi: String? = null

    /** Whether the attraction came from Empire, the newer content feed (its tables' isFromEmpire column). */
    var isFromEmpire: Boolean = false

    val latLng: LatLng
        get() = LatLng(latitude ?: 0.0, longitude ?: 0.0)

    private val minLatLng: LatLng
        get() = LatLng(minLatitude ?: 0.0, minLongitude ?: 0.0)

    private val maxLatLng: LatLng
        get() = LatLng(maxLatitude ?: 0.0, maxLongitude ?: 0.0)

    @SerializedName("images")
    var secondaryImageResources: List<String>? = ArrayList()

    @SerializedName("featuredImage")
    var featuredImage: String? = null

    operator fun contains(latLng: LatLng): Boolean {
        // Including both corners lets the builder find the enclosing box whatever their order;
        // with the default values the box is the single point 0,0.
        val bounds = LatLngBounds.builder().include(maxLatLng).include(minLatLng).build()
        return bounds.contains(latLng)
    }

    /**
     * An empty query matches everything. Otherwise it is a case-insensitive substring test, so
     * "pool" matches "Main Pool Deck"; Locale.US keeps it independent of the device locale.
     */
    fun matchesSearchQuery(searchQuery: String): Boolean {
        if (TextUtils.isEmpty(searchQuery)) {
            return true
        }

        val fields = getAvailableFilterFields()
        for (s in fields) {
            if (!TextUtils.isEmpty(s) && s.lowercase(Locale.US).contains(searchQuery.lowercase(Locale.US))) {
                return true
            }
        }

        return false
    }

    abstract fun getAvailableFilterFields(): List<String>

    // True when the search square around the center overlaps this attraction's bounds.
    fun intersects(center: LatLng, radius: Float): Boolean {
        val mapRect = LatLngBounds.builder().include(maxLatLng).include(minLatLng).build()

        // Corners at radius·√2 toward 225 and 45 degrees give a square of side 2·radius; with a
        // radius of 100 m, each corner lies about 141.4 m from the center.
        val searchRect = LatLngBounds.builder()
            .include(SphericalUtil.computeOffset(center, Math.sqrt(2.0) * radius, 225.0))
            .include(SphericalUtil.computeOffset(center, Math.sqrt(2.0) * radius, 45.0))
            .build()

        // It matches when the attraction's point lies in the square, the center lies in its
        // bounds, or any of 361 one-degree points on the radius·√2 circle falls inside the bounds.
        return searchRect.contains(latLng) || mapRect.contains(center) ||
                (0..360).any { mapRect.contains(SphericalUtil.computeOffset(center, Math.sqrt(2.0) * radius, it.toDouble())) }
    }

    /**
     * Subclass does not matter; two attractions with the same id are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        return if (other !is BaseAttraction) {
            false
        } else other.id == id
    }

    /**
     * Returns null when attachments is null, and an empty list when none match; the type match is
     * exact and case-sensitive.
     */
    fun getAttachmentsWithType(attachmentType: String): List<Attachment>? {
        if (attachments != null) {
            return attachments!!.filter { attachmentType == it.type }
        }
        return null
    }

    /**
     * Escapes the source, then parses it back as HTML; null input, or an exception (which is
     * logged), yields null.
     */
    fun fromHtml(source: String?): String? {
        var text: String? = null
        if (source != null) {
            try {
                text = HtmlCompat.fromHtml(Html.escapeHtml(source), 0).toString()
            } catch (e: Exception) {
                Logger.logDebug("Attractions_debug", "exception:$e")
            }
        }
        return text
    }

    // Returns the first phone number, cut at an escaped tag or a line break.
    fun getSinglePhoneFromPhone(replaceLetters: Boolean): String? {
        if (TextUtils.isEmpty(phone)) return null
        // A literal "&lt;" takes priority over a line break; "555-1234\n555-9999" gives
        // "555-1234".
        val position = if (phone!!.indexOf("&lt;", 0) == -1) phone!!.indexOf(
            "\n",
            0
        ) else phone!!.indexOf("&lt;", 0)
        // A delimiter at index 0, or no delimiter, keeps the whole value; "555-1234&lt;b" gives
        // "555-1234".
        val firstPhone = if (position > 0) {
            phone!!.substring(0, position)
        } else {
            phone
        }
        // With replaceLetters, "1-800-FLOWERS" becomes "1-800-3569377".
        return if (replaceLetters) PhoneNumberUtils.convertKeypadLettersToDigits(firstPhone) else firstPhone
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    companion object {
        const val IMAGE_PATH_POSTFIX_XL = "/hd/xl/jpg"
    }
}
