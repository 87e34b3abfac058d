/*
 * Suspends and returns whatever sessionManager.fetchEcid returns, unchanged.
 */
package app.settings.usecase

import thirdparty.identity.SessionManager

class SettingsReader(private val sessionManager: SessionManager) {
    suspend fun readSettings() = sessionManager.fetchEcid()
}
