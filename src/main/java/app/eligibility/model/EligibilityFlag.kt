package app.eligibility.model

/**
 * The facts about a hotel reservation that decide where the digital key flow starts; see
 * EligibilityChecker.computeEligibility.
 */
enum class EligibilityFlag {
    CAN_ISSUE_DIGITAL_KEY_SAVED_FLAG,
    ASSIGNED_ROOM,
    ARRIVING_ON_OR_AFTER_CHECKIN_DAY,
    VALID_CYTEMEX_TOKEN,
    VALID_MFA_TOKEN,
    ACCEPTED_DISCLOSURE,
    AFTER_DIGITAL_START_WINDOW,
    ELIGIBLE_FOR_DIGITAL_KEY,
}
