/*
 * Supplies the raw flag string from the injected session store's optedIntoMfa field and returns an
 * empty string in place of null.
 */
package app.rewards2

import app.flags.SessionStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FlagSettings : KoinComponent {
    private val settings: SessionStore by inject()

    fun getFlagValue(): String {
        return getSettings().optedIntoMfa ?: ""
    }

    @JvmName("settingsStore")
    private fun getSettings(): SessionStore {
        return settings
    }
}
