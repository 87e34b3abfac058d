/*
 * Suspends while the session manager syncs its third-party identifier.
 */
package app.settings.usecase

import thirdparty.identity.SessionManager

class SettingsSyncer(private val sessionManager: SessionManager) {
  suspend fun syncSettings() {
    sessionManager.syncThirdPartyId()
  }
}
