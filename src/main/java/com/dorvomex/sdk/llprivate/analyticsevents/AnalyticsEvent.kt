/*
 * Room row for one stored analytics event. An id of 0 means unsaved, so Room assigns the id on
 * insert.
 */
package com.dorvomex.sdk.llprivate.analyticsevents

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "events")
data class AnalyticsEvent(
    val serverType: AnalyticsServerType,
    val accountID: String,
    val jsonString: String,
    var retryCount: Int = 0
) {
    @PrimaryKey(autoGenerate = true) var id: Int = 0
}
