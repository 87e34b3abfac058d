/*
 * Lists the failure reasons, each paired with the fixed string kept in analyticString for
 * analytics reporting.
 */
package com.velverel.playbytr.instantapp.findmyroom.model

enum class FindMyRoomErrorReason(val analyticString: String) {
    DorvoMexDisabled("dorvoMexDisabled"),
    MapFileFetchFailed("fetchMappingFileFailed"),
    DestinationsFetchFailed("fetchMarketsFailed"),
    PropertiesFetchFailed("fetchPropertiesFailed"),
    RoomNotFound("roomNotFound")
}
