/*
 * Holds two URL templates loaded by Gson and fills in their numbered placeholders to build self
 * check-in and check-out links. The guest template takes only the property code at {0}. The
 * known-reservation template takes five slots: {3} is the date formatted as yyyy-MM-dd and {4} is
 * always "en". Check-in and check-out share that one template and differ only in what goes into
 * {2}.
 */
package com.velverel.playbytr.dataobjects

import app.common.usLocale
import com.google.gson.annotations.SerializedName
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class SelfCheckInOutSettings () {

    @SerializedName("url")
    var unformattedGuestUrl: String? = null

    @SerializedName("url_resdata")
    var unformattedKnownUrl: String? = null

    /** Formats [unformattedGuestUrl] by replacing each parameter placeholder
     * with the given value. */
    fun getUrlGuest(propertyCode: String): String? {
        // Returns null when no template was loaded; String.replace swaps every {0}, not just the
        // first.
        return unformattedGuestUrl?.replace("{0}", propertyCode)
    }

    /** Formats [unformattedKnownUrl] by replacing each parameter placeholder
     * with the given values. */
    fun getUrlKnownCheckInReservation(propCode: String,
                                      confirmationNumber: String,
                                      lastName: String,
                                      checkInOutDate: LocalDate,
                                      ): String? {
        // The early return skips encoding and date formatting when there is no template.
        if (unformattedKnownUrl == null) return null

        // Only the last name is encoded, and URLEncoder turns spaces into plus signs, so "De La
        // Cruz" becomes De+La+Cruz.
        val encodedLastName = URLEncoder.encode(lastName, StandardCharsets.UTF_8.name())
        return unformattedKnownUrl
            ?.replace("{0}", propCode)
            ?.replace("{1}", confirmationNumber)
            ?.replace("{2}", encodedLastName)
            ?.replace("{3}", DateTimeFormatter.ofPattern("yyyy-MM-dd", usLocale()).format(checkInOutDate))
            ?.replace("{4}", "en")
    }

    /** Formats [unformattedKnownUrl] by replacing each parameter placeholder
     * with the given values. */
    fun getUrlKnownCheckOutReservation(propCode: String,
                                       confirmationNumber: String,
                                       roomNumber: String,
                                       checkInOutDate: LocalDate,
                                      ): String? {
        if (unformattedKnownUrl == null) return null

        // Here {2} receives the room number as given, with no URL encoding.
        return unformattedKnownUrl
            ?.replace("{0}", propCode)
            ?.replace("{1}", confirmationNumber)
            ?.replace("{2}", roomNumber)
            ?.replace("{3}", DateTimeFormatter.ofPattern("yyyy-MM-dd", usLocale()).format(checkInOutDate))
            ?.replace("{4}", "en")
    }
}
