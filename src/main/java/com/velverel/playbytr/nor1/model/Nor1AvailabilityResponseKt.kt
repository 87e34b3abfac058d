/*
 * Turns a nullable availability response into a Nor1Status for one reservation, flattening the
 * nested content and color fields; a null response gives null.
 */
package com.velverel.playbytr.nor1.model

import java.time.LocalDateTime
import java.time.ZoneOffset

fun Nor1AvailabilityResponse?.toNor1Status(reservationId: String): Nor1Status? =
    this?.run{
        // The cache expiry is one hour after the current UTC time, so a status built at 14:00 UTC
        // expires at 15:00 UTC.
        val createdDateUtc = LocalDateTime.now(ZoneOffset.UTC).plusHours(1)
        return Nor1Status(
            reservationId = reservationId,
            cacheExpirationTime = createdDateUtc,
            success = this.success,
            salutation = this.content.salutation,
            firstName = this.content.firstName,
            lastName = this.content.lastName,
            title = this.content.title,
            description = this.content.description,
            button = this.content.button,
            colorTitle = this.colors.title,
            colorDescription = this.colors.description,
            imgSrc = this.imgSrc,
            offerLink = this.offerLink)
    }
