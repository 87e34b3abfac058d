package state

/** What the reservations list shows. */
object ListStates {
    /** Which sections the reservations list holds: an error, nothing, upcoming, past, or both. */
    enum class ListState {
        ERROR,
        NONE,
        UPCOMING,
        PAST,
        ALL_RESERVATIONS
    }
}
