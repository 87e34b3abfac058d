/*
 * Immutable display strings for one upcoming reservation, where confInfo, roomInfo, confResGuest
 * and propName each have a matching visibility flag, while location, dates, message and image have
 * none.
 */
package com.velverel.playbytr.compose.states.reservation

data class UpcomingResInfoState(
    val resLocationName: String,
    val resDates: String,
    val enjoyMessage: String,
    val roomInfo: String,
    val confInfo: String,
    val confResGuest: String,
    val propName: String,
    val resImage: String,
    val confInfoIsVisible: Boolean,
    val roomInfoIsVisible: Boolean,
    val confResGuestIsVisible: Boolean,
    val propNameIsVisible: Boolean
)
