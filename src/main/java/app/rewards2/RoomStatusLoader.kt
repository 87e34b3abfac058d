/*
 * Asks the TortaRix repository about one room and maps its isTortaRix flag to a TortaRixStatus.
 */
package app.rewards2

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tortarix.TortaRixRepository
import app.roomstatus.TortaRixStatus

class RoomStatusLoader : KoinComponent {
    private val tortaRixRepository: TortaRixRepository by inject()

    suspend fun loadRoomStatus(
        propertyId: String,
        roomNumber: String
    ): TortaRixStatus {

        val result =
            tortaRixRepository.getTortaRixStatus(propertyId, roomNumber)

        val isTortaRix = result.getSuccessData()?.isTortaRix

        // True maps to ROOM_READY and false to PREPARING_ROOM, while a null flag or missing
        // success data gives STATUS_UNKNOWN.
        return if (isTortaRix != null) {
            if (isTortaRix) TortaRixStatus.ROOM_READY else TortaRixStatus.PREPARING_ROOM
        } else {
            TortaRixStatus.STATUS_UNKNOWN
        }
    }
}
