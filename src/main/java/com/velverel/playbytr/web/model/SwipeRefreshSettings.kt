/*
 * Serializable choice of swipe refresh: enabled with a minimum number of seconds between
 * refreshes, or disabled.
 */
package com.velverel.playbytr.web.model

import java.io.Serializable

sealed class SwipeRefreshSettings : Serializable {
    data class Enabled(val timeBetweenRefreshSeconds: Long) : SwipeRefreshSettings()
    object Disabled : SwipeRefreshSettings()
}
