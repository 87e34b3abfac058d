package keystate

import app.checkin.step.CheckInMessage

/**
 * What the key card of the arrival screen shows: whether it is still checking the guest's check-in
 * state, and the message to show once it knows.
 */
data class KeyCardState(
    val isLoading: Boolean,
    val message: CheckInMessage,
)
