package com.velverel.playbytr.reservations.ui

/**
 * Whether two view states would show the same reservation card: the same reservation and the same
 * values for everything the card displays or offers.
 */
fun areReservationStatesEqual(first: ReservationViewState, second: ReservationViewState): Boolean =
    first.reservation == second.reservation &&
        first.propertyName == second.propertyName &&
        first.formattedDates == second.formattedDates &&
        first.importantDetails == second.importantDetails &&
        first.actionAvailability == second.actionAvailability &&
        first.canIssueDigitalKey == second.canIssueDigitalKey &&
        first.hasHost == second.hasHost &&
        first.hasValidCytemexTokens == second.hasValidCytemexTokens &&
        first.isInStayFolioEnabled == second.isInStayFolioEnabled &&
        first.nor1UpgradeLink == second.nor1UpgradeLink &&
        first.propHasDigitalCheckIn == second.propHasDigitalCheckIn &&
        first.propHasLegacyCheckIn == second.propHasLegacyCheckIn &&
        first.propHasFindMyRoom == second.propHasFindMyRoom &&
        first.tortaRixStatus == second.tortaRixStatus
