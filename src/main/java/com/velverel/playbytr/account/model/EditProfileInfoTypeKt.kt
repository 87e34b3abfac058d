/*
 * Sums a set's bit values into one mask; for example, Address plus Phone gives 5.
 */
@file:JvmName("EditProfileInfoTypeKt")

package com.velverel.playbytr.account.model

import java.util.EnumSet

val EnumSet<EditProfileInfoType>.value: Int get() = sumOf { it.value }
