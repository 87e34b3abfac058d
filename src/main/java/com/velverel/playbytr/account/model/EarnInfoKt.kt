/*
 * Flags a category as invalid when its name is null or empty, or when either credit value is null.
 */
@file:JvmName("EarnInfoKt")

package com.velverel.playbytr.account.model

fun EarnCategory.hasInvalidData(): Boolean {
    return name.isNullOrEmpty() || tierCredits == null || rewardCredits == null
}
