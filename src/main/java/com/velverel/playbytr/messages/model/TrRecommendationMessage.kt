package com.velverel.playbytr.messages.model

import com.velverel.playbytr.dataobjects.TDSLinkList
import java.io.Serializable
import java.time.ZonedDateTime

/**
 * One message-center recommendation: read by Gson from the rewards feed and stored in the
 * `recommendations` table (qualifierId is its key; read and deleted marks are kept locally).
 */
class TrRecommendationMessage : TrMessage, Serializable {
    var recommendationId: String = ""
    var title: String? = null
    var subtitle: String? = null
    var timestamp: ZonedDateTime? = null
    @get:JvmName("isRead")
    var read: Boolean = false
    var detail: String = ""
    var expiration: ZonedDateTime? = null
    var isDeleted: Boolean = false
    var imageString: String = ""
    var qualifierId: Long = 0L
    var linkList: TDSLinkList? = null
}
