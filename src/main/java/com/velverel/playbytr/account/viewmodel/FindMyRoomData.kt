/*
 * Holds a property code and room number, both mutable and null by default.
 */
package com.velverel.playbytr.account.viewmodel

data class FindMyRoomData(var propCode: String? = null, var roomNumber: String? = null)
