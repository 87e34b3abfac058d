/*
 * Wraps Firebase Remote Config in one singleton. setRemoteConfigDefaults sets a 12-hour minimum
 * fetch interval and in-app defaults, and fetchRemoteConfig fetches and activates server values.
 * Each getter reads one key from the shared Firebase.remoteConfig instance at call time, so it
 * returns whatever is active then: in-app defaults until a fetch is activated, or Firebase's
 * static fallback (false, 0, empty string) for keys with no default.
 */
package app.config2

import app.util3.Logger
import com.velverel.playbytr.firebase.models.FirebaseDigitalKeyProperty
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import java.util.concurrent.TimeUnit

object AppRemoteConfig {
    /**
     * Receives the task from fetchAndActivate. Its Boolean result is only logged, and a failure is
     * logged without a retry, so earlier active or default values stay in use.
     */
    private fun onFetchComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            val fromNetwork = task.result
            Logger.logWarning("LoyaltyApp", "fetchFirebaseRemoteConfig: success: fetched from network (or fb cache)? $fromNetwork")
        } else {
            Logger.logInfo("LoyaltyApp", "fetchFirebaseRemoteConfig: failed fetch")
        }
    }

    fun fetchRemoteConfig() {
        val remoteConfig = Firebase.remoteConfig
        // The fetch is not awaited, so getters called right after this still see the previously
        // active values.
        remoteConfig.fetchAndActivate().addOnCompleteListener { onFetchComplete(it) }
    }

    fun getAppRatingCooldown(): Long {
        val remoteConfig = Firebase.remoteConfig

        return remoteConfig["appRatingCooldown"].asLong()
    }

    fun getDigitalKeyProperties(): List<FirebaseDigitalKeyProperty> = parseDigitalKeyProperties()

    fun getDigitalKeySetupWindowStart(): String {
        val remoteConfig = Firebase.remoteConfig

        return remoteConfig["digitalKeySetupWindowStart"].asString()
    }

    fun getLowestRatesTestGroup(): Double {
        val remoteConfig = Firebase.remoteConfig

        return remoteConfig["lowestRatesTestGroup"].asDouble()
    }

    fun getTicketmasterMyTicketsUrl(): String {
        val remoteConfig = Firebase.remoteConfig

        return remoteConfig["ticketmasterMyTicketsURL"].asString()
    }

    fun setRemoteConfigDefaults() {
        // 12 hours converts to 43200 seconds. Fetches within that interval of the last successful
        // one are served from Firebase's cache.
        val setIntervalInSeconds = TimeUnit.HOURS.toSeconds(12)
        val remoteConfigSettings =
            remoteConfigSettings {
                applyMinimumFetchInterval(setIntervalInSeconds, this)
            }
        val remoteConfig = Firebase.remoteConfig.apply {
            setConfigSettingsAsync(remoteConfigSettings)
        }

        val defaults =
            mapOf(
                "appRatingCooldown" to 7L,
                "lowestRatesTestGroup" to 0.25,
                "isEditGuestProfileDisabled" to false,
                "hotelEarningCreditsDisclaimer" to "",
            )

        // Neither setConfigSettingsAsync nor setDefaultsAsync is awaited, so this needs to run
        // before the first fetch and reads for its settings and defaults to take effect.
        remoteConfig.setDefaultsAsync(defaults)
    }

    fun isGoogleWalletAvailable(): Boolean {
        val remoteConfig = Firebase.remoteConfig
        return remoteConfig["isGoogleWalletAvailable"].asBoolean()
    }

    fun isInStayFolioEnabled(): Boolean {
        val remoteConfig = Firebase.remoteConfig
        return remoteConfig["isInStayFolioEnabled"].asBoolean()
    }

    private fun applyMinimumFetchInterval(
        setIntervalInSeconds: Long,
        remoteConfigSettingsBuilder: FirebaseRemoteConfigSettings.Builder,
    ) {
        remoteConfigSettingsBuilder.setMinimumFetchIntervalInSeconds(setIntervalInSeconds)
    }

    private fun parseDigitalKeyProperties(): List<FirebaseDigitalKeyProperty> {
        try {
            val remoteConfig = Firebase.remoteConfig

            val gson = Gson()

            // An empty string gives an empty list without calling Gson. Malformed JSON, or a JSON
            // null that trips the !!, throws into the catch below, which also returns an empty
            // list.
            val firebaseDigitalKeyProperties =
                remoteConfig
                    .getString("digitalKeyProperties")
                    .takeIf { it.isNotEmpty() }
                    ?.let { jsonString ->
                        gson.fromJson(jsonString, Array<FirebaseDigitalKeyProperty>::class.java)!!
                    }?.toList() ?: emptyList()

            return firebaseDigitalKeyProperties
        } catch (e: Exception) {
            Logger.logDebug("LoyaltyApp", "failure parsing Firebase digital key property json:$e")
            return emptyList()
        }
    }

    fun getWebsiteAppParameter(): String {
        val remoteConfig = Firebase.remoteConfig

        return remoteConfig["velverelComAppParameter"].asString()
    }
}
