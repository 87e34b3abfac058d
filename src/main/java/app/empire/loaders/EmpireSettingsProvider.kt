/*
 * Exposes empire settings built from the injected session store through a single getter.
 */
package app.empire.loaders

import app.flags.SessionStore
import com.velverel.playbytr.dataobjects.PBTREmpireSettings

class EmpireSettingsProvider(
    private val sharedPreferences: SessionStore
) {
    fun getEmpireSettings(): PBTREmpireSettings {

        return PBTREmpireSettings.getEmpireSettingsWithSharedPref(sharedPreferences)

    }
}
