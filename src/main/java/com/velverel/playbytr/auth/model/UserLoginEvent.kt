/*
 * Event payload naming the logged-in account, with an optional app version.
 */
package com.velverel.playbytr.auth.model

import androidx.annotation.Keep

@Keep
data class UserLoginEvent(val accountId:String, val appVersion:String?)
