package app.settings.usecase

import thirdparty.identity.SessionManager

class SettingsClearer(private val adobeAppSettingsRepo: SessionManager) {
    suspend fun clearSettings() {
        // Delegates to the injected SessionManager, and any exception reaches the caller.
        adobeAppSettingsRepo.refreshThirdPartyId()
    }
}
