/*
 * Adds list and message helpers that stamp link ids, drop expired recommendations and set read
 * flags.
 */
package com.velverel.playbytr.dataobjects

import app.util3.onOrAfter
import com.velverel.playbytr.messages.model.TrRecommendationMessage
import java.time.ZoneOffset
import java.time.ZonedDateTime

fun TrRecommendationMessage.getLinkListWithIds(): TDSLinkList? {
    // Sets every link's id in place and returns the message's own list, or null when it has none.
    return linkList?.apply {
        links?.forEach { it.id = this@getLinkListWithIds.recommendationId }
    }
}

fun List<TrRecommendationMessage>.onlyOnOrAfterToday(): List<TrRecommendationMessage> {
    // A message with no expiration is kept; the cutoff is the current UTC instant.
    return filter { it.expiration?.onOrAfter(ZonedDateTime.now(ZoneOffset.UTC)) ?: true }
}

fun List<TrRecommendationMessage>.updateReadStatus(readIds: List<Long>): List<TrRecommendationMessage> {
    // Changes the existing messages and returns the same list; an id absent from readIds marks its
    // message unread.
    return onEach { it.read = readIds.contains(it.qualifierId) }
}
