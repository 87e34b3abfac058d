/*
 * Serializable choice of automatic refresh: enabled with a user-interaction timeout in minutes, or
 * disabled.
 */
package com.velverel.playbytr.web.model

import java.io.Serializable

sealed class AutomaticRefreshSettings : Serializable {
    data class Enabled(val userInteractionTimeoutMinutes: Long) : AutomaticRefreshSettings()
    object Disabled : AutomaticRefreshSettings()
}
