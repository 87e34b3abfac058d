/*
 * Single booking error entry whose message is nullable.
 */
package com.velverel.playbytr.opentable

data class OpenTableBookingError(val message: String?)
