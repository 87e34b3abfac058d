/*
 * Profile change kinds with bit values 1, 2 and 4, so every combination sums to a unique number.
 */
package com.velverel.playbytr.account.model

enum class EditProfileInfoType(val value: Int) {
    NoChange(0),
    Address(1),
    EmailMarketingOptInReservations(2),
    Phone(4)
}
