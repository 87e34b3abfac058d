package app.roomstatus

import app.resources2.StringResources

/** Whether a hotel guest's room is ready, as the room-status service reports it; unknown when it can't say. */
enum class TortaRixStatus {
    ROOM_READY,
    PREPARING_ROOM,
    STATUS_UNKNOWN;

    /** The text the reservation card shows for this status. */
    val labelRes: Int
        get() = when (this) {
            ROOM_READY -> StringResources.roomReady
            PREPARING_ROOM -> StringResources.preparingRoom
            STATUS_UNKNOWN -> StringResources.roomStatusUnknown
        }
}
