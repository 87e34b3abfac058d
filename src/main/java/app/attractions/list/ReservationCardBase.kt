/*
 * Base for reservation list cards, each holding an optional ReservationViewState, with equality
 * and ordering built from chosen fields of that state. compareTo orders by reservation id, then
 * past-or-cancelled, current, formatted dates, status and tortaRixStatus, and reads each field
 * through a private getter. equals checks nor1UpgradeLink and hasHost as well, so compareTo can
 * return 0 for two cards that equals rejects. hashCode uses only the reservation id, so cards that
 * are equal always share a hash.
 */
package app.attractions.list

import com.velverel.playbytr.reservations.ui.ReservationViewState

sealed class ReservationCardBase : Comparable<ReservationCardBase> {
    abstract val state: ReservationViewState?

    override fun compareTo(other: ReservationCardBase): Int = compareWith(other)

    /**
     * Compares only the listed state fields, and tortaRixStatus by identity. Two null states
     * count as equal.
     */
    override fun equals(other: Any?): Boolean =
        other is ReservationCardBase &&
            other.state?.reservation?.id == state?.reservation?.id &&
            other.state?.formattedDates == state?.formattedDates &&
            other.state?.reservation?.isInPastOrCancelled == state?.reservation?.isInPastOrCancelled &&
            other.state?.reservation?.isCurrent == state?.reservation?.isCurrent &&
            other.state?.nor1UpgradeLink == state?.nor1UpgradeLink &&
            other.state?.hasHost == state?.hasHost &&
            other.state?.tortaRixStatus === state?.tortaRixStatus &&
            other.state?.reservation?.status == state?.reservation?.status

    /**
     * A null state or null id hashes to 0.
     */
    override fun hashCode(): Int = state?.reservation?.id?.hashCode() ?: 0

    /**
     * Each getter returns Comparable<*>? so that compareValuesBy can take it as a selector.
     */
    private fun getReservationId(card: ReservationCardBase): Comparable<*>? = card.state?.reservation?.id

    private fun getIsPastOrCancelled(card: ReservationCardBase): Comparable<*>? =
        card.state?.reservation?.isInPastOrCancelled

    private fun getIsCurrent(card: ReservationCardBase): Comparable<*>? = card.state?.reservation?.isCurrent

    private fun getStateDate(card: ReservationCardBase): Comparable<*>? = card.state?.formattedDates

    private fun getStatus(card: ReservationCardBase): Comparable<*>? = card.state?.reservation?.status

    private fun getStateQualifier(card: ReservationCardBase): Comparable<*>? = card.state?.tortaRixStatus

    /**
     * compareValuesBy tries the selectors in order and returns the first nonzero result, and a
     * null value sorts before a non-null one. For example, two cards with the same id and the same
     * past-or-cancelled value but isCurrent false and true are ordered by that flag.
     */
    private fun compareWith(other: ReservationCardBase): Int =
        compareValuesBy(
            this,
            other,
            ::getReservationId,
            ::getIsPastOrCancelled,
            ::getIsCurrent,
            ::getStateDate,
            ::getStatus,
            ::getStateQualifier,
        )
}
