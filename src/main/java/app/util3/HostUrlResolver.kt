/*
 * Turns a key stored in private shared preferences into a URL. The template saved under the key
 * has hostTemplate swapped for hostUrl, then its {trnumber} and {guid} placeholders are filled.
 * resolve is the only public entry, and the preferences are fetched again from the application
 * context on each access.
 */
package app.util3

import android.content.Context
import android.content.SharedPreferences
import com.velverel.playbytr.TotalRewardsApp
import java.util.UUID

class HostUrlResolver(private val hostTemplate: String, private val hostUrl: String) {

    companion object {
        private const val ConfigPrefName = "velverel_config_preferences"
    }

    private val preferences: SharedPreferences
        get() = TotalRewardsApp.appContext.getSharedPreferences(ConfigPrefName, Context.MODE_PRIVATE)

    private fun getTemplateUrl(key: String) =
            preferences.getString(key, "").also {
                // A null or blank template is logged but still passed on, so a missing key yields
                // a blank URL rather than null.
                if (it?.isBlank() != false) {
                    Logger.logInfo("LoyaltyApp", "getTemplateUrl: could not find Url for key = $key")
                }
            }

    private fun buildUrl(template: String?, identifyNumber: String?) =
            template?.replace(hostTemplate, hostUrl)?.let {
                if (identifyNumber != null) {
                    it.replace("{trnumber}", identifyNumber)
                } else {
                    it
                }
            }?.let { if (it.contains("{guid}")) it.replace("{guid}", UUID.randomUUID().toString()) else it }

    fun resolve(key: String, identityNumber: String?): String? {
        return buildUrl(getTemplateUrl(key), identityNumber)
    }
}
