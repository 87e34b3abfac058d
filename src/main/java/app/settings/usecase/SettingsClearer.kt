/*
 * Suspends while the session manager refreshes its third-party identifier.
 */
package app.settings.usecase

import thirdparty.identity.SessionManager

class SettingsClearer(private val sessionManager: SessionManager) {
    suspend fun clearSettings() {
        sessionManager.refreshThirdPartyId()
    }
}
