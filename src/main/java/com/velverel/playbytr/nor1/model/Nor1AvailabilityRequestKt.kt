/*
 * Builds a NOR1 availability request from a hotel reservation and its reservation detail, or
 * returns null. The function walks the first rate set, then its first rate plan, then that plan's
 * first rate entry. It sums the quoted rates whose effective dates fall inside the stay. Along the
 * way it checks each required piece; when one is missing, it logs the reason and returns null. Any
 * exception thrown while building also yields null.
 */
package com.velverel.playbytr.nor1.model

import app.util3.Logger
import dates.checkInDateTime
import dates.checkOutDateTime
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.reservations.model.ReservationDetail
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Build NOR1 Availability Request.
 * @param reservation
 * @param details
 * @return Availability request or NULL if building request fails.
 */
fun buildNor1AvailabilityRequest(
    reservation : HotelReservation,
    details: ReservationDetail): Nor1AvailabilityRequest? {

    // These three values are read only for the debug log below; the try block reads the detail
    // fields again.
    val uid = reservation.uniqueID
    val confirmation = details.reservationDetail?.confirmations
    val rateSet = details.reservationDetail?.rateSets

    Logger.logDebug("Nor1_request", "$uid $confirmation $rateSet")

    try {

        val rateSets = details.reservationDetail?.rateSets
        val confirmations = details.reservationDetail?.confirmations
        // The first three conditions must hold before any indexing below, since the later steps
        // use rateSets[0] and confirmations[0].
        if (reservation.checkInDateTime() == null ||
            confirmations.isNullOrEmpty() ||
            rateSets == null ||
            rateSets[0]?.rateSetContainer?.ratePlans.isNullOrEmpty())
        {
            Logger.logInfo("Reservations", "buildNor1AvailabilityRequest: conf#: ${reservation.confirmationCode}, missing top level data.")
            return null
        }

        // Only the first rate set's first rate plan is used, and from it only the first rate
        // entry's rate list.
        val ratePlanContainer = rateSets[0]?.rateSetContainer?.ratePlans?.get(0)?.ratePlanContainer
        val rateList = ratePlanContainer?.get(0)?.rates?.get(0)?.rateList

        // The first rate plan must have rates and the first rate entry a non-empty rate list.
        if (ratePlanContainer.isNullOrEmpty() ||
            !ratePlanContainer[0].rates?.isNotEmpty()!! ||
            rateList.isNullOrEmpty())
        {
            Logger.logInfo("Reservations", "buildNor1AvailabilityRequest: conf#: ${reservation.confirmationCode}, does not have rate list.")
            return null
        }

        // Sum rates of days this reservation covers.
        val quotedRate = rateList?.filter {
            (it.effectiveDate >= reservation.checkInDateTime()?.toLocalDate() &&
                    it.effectiveDate < reservation.checkOutDateTime()?.toLocalDate())
        }?.takeIf { it.isNotEmpty() }?.sumOf {
            // The stay is half-open, so the check-out day is excluded. For example, with check-in
            // on day 1, check-out on day 3 and rates of 100 and 120 on days 1 and 2, the sum is
            // 220.0.
            it.quotedRate.toDouble()
        }

        Logger.logInfo("Reservations", "buildNor1AvailabilityRequest: conf#: ${reservation.confirmationCode}, quotedRate" +
                "${quotedRate}")

        // If no rate date falls in the stay, the sum is null and no request is built.
        if (quotedRate == null) {
            Logger.logInfo("Reservations", "buildNor1AvailabilityRequest: conf#: ${reservation.confirmationCode}, no matching rate found.")
            return null
        }

        // The offer reference comes from the first confirmation only; the top-level check has
        // already ensured the list is non-empty.
        val offerReference = confirmations?.get(0)?.confirmation?.offerReference
        val rateSetCode = rateSets[0]?.rateSetContainer?.rateSetCode

        if (offerReference == null || rateSetCode == null) {
            Logger.logInfo("Reservations", "buildNor1AvailabilityRequest: conf#: ${reservation.confirmationCode}, no matching offer reference or rate code found.")
            return null
        }

        // The check-in date is known to be non-null from the top-level check. A missing email
        // becomes an empty string. Locale.ROOT keeps a dot as the decimal separator, so 220.0 is
        // sent as "220.00".
        return Nor1AvailabilityRequest.create(
            reservation.propertyCode,
            reservation.confirmationCode,
            Nor1DateFormat.format(reservation.checkInDateTime()!!.toLocalDate()),
            reservation.numNights,
            reservation.emails?.getOrNull(0) ?: "",
            reservation.guestLastName,
            reservation.guestFirstName,
            offerReference,
            rateSetCode,
            "%.2f".format(Locale.ROOT, quotedRate))

    } catch (e: Exception) {
        // Any failure while building is logged at info level and ends in null, the same result as
        // every other failure path.
        Logger.logInfo("Reservations", "buildNor1AvailabilityRequest: ${e.message}")
        return null
    }
}

/**
 * Date formatter for serialization.
 */
private val Nor1DateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd")

/**
 * LngEn and PetApp are public for use outside this file, while PidCae is private to it.
 */
const val LngEn = "en"
private const val PidCae = "CAE"
const val PetApp = "APP"
