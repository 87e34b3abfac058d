package app.checkin.step

/** A note shown on the key card of the arrival screen; EMPTY shows none. */
enum class CheckInMessage {
    EMPTY,
    ALREADY_COMPLETED_CHECK_IN,
}
