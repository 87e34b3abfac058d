/*
 * Holds SDK-wide settings on one shared instance and guards the account ID and application context
 * that other calls must have set first. Setting a new account ID asks the install ID generator
 * whether to make a new install ID. Setting the context or changing the analytics server type may
 * schedule the analytics event synchronizer. Analytics user properties are kept as one JSON object
 * string in shared preferences, and each change rewrites that string and then logs an
 * app-and-user-properties event, blocking the calling thread with runBlocking.
 */
package com.dorvomex.sdk.llpublic

import android.content.Context
import com.dorvomex.sdk.R
import com.dorvomex.sdk.llprivate.LLSharedPreferences
import com.dorvomex.sdk.llprivate.analyticsevents.AnalyticsEventSynchronizer
import com.dorvomex.sdk.llprivate.analyticsevents.AnalyticsServerType
import com.dorvomex.sdk.llprivate.createAnalyticsEventJSONStringAppAndUserProperties
import com.dorvomex.sdk.llprivate.isValidAnalyticsUserPropertyKey
import com.dorvomex.sdk.llprivate.isValidAnalyticsUserPropertyValue
import com.dorvomex.sdk.llprivate.llCacheDirForDorvoMex
import com.dorvomex.sdk.llprivate.llPrivateDI
import com.dorvomex.sdk.llprivate.logAnalyticsEvent
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

class LLConfiguration {

    var accountID: String? = null
        set(value) {
            // Null is rejected with IllegalArgumentException, so once an account ID is set it can
            // be replaced but never cleared.
            if (value == null) {
                throw IllegalArgumentException("DorvoMex accountID cannot be set to null")
            }
            val oldValue = field
            // Only a different value triggers the install ID step, so assigning the same ID again
            // does nothing.
            if (oldValue != value) {
                field = value
                // runBlocking holds the calling thread until maybeGenerateNewInstallID returns.
                runBlocking {
                    llPrivateDI().installIDGenerator.maybeGenerateNewInstallID(value)
                }
            }
        }
    fun requireAccountID() = accountID ?: throw IllegalStateException("LLConfiguration.accountID must be set before calling any LocusMaps Android SDK APIs")

    var applicationContext: Context? = null
    set(applicationContext) {
        field = applicationContext
        // The synchronizer is scheduled only when a context exists and the server type is not
        // NONE.
        maybeScheduleAnalyticsEventSynchronizer()
    }

fun requireApplicationContext() = applicationContext ?: throw IllegalStateException("LLConfiguration.applicationContext must be set before calling any LocusMaps Android SDK APIs")

var doShowAboutOnShake = false
var hideMapControls = false
var doLogHTTP = false
var doLogMapbox = false
var preventInitialPanAndZoom = false
var preventInfinitelyRepeatingAnimations = false
var doPreventDebouncingAnalyticsEvents = false

// DorvoMex
var assetStage = "PROD"
var mapBoxAccessToken = "pk.none"
var llUIThemeDefaultFilePathRelativeToAssetsDir = "dorvomex/lluithemes/default.json"
var llUIThemeDarkFilePathRelativeToAssetsDir = "dorvomex/lluithemes/dark.json"
var customActionsFilePathRelativeToAssetsDir = "dorvomex/llplaces/defaultLLCustomActions.json"
var cachePrimer: List<String>? = listOf("gate")
var maxSearchResults = 20
var cameraAnimationDurationMilliseconds = 250L
var darkMode = false

var grabStyles: Any? = null
var grabCustomerId: String? = null


fun resetAnalyticsUserProperties() {
    // Fails with IllegalStateException before anything is written if no account ID is set.
    requireAccountID()
    runBlocking {
        val analyticsUserProperties = JSONObject()
        // Saving an empty object replaces the whole stored set, so every property is dropped at
        // once.
        saveAnalyticsUserPropertiesToSharedPreferencesAndLogAnalyticsEventAppAndUserProperties(analyticsUserProperties)
    }
}

private suspend fun saveAnalyticsUserPropertiesToSharedPreferencesAndLogAnalyticsEventAppAndUserProperties(
    analyticsUserPropertiesJSONObject: JSONObject
) {
    // The properties are stored first and the event is logged second.
    LLSharedPreferences().saveStringSharedPreference(
        R.string.ll_shared_preferences_key_analyticsUserProperties,
        analyticsUserPropertiesJSONObject.toString()
    )
    logAnalyticsEvent(createAnalyticsEventJSONStringAppAndUserProperties())
}

fun setAnalyticsUserPropertyString(key: String, value: String?) {
    require(isValidAnalyticsUserPropertyKey(key)) {
        "Analytics user property key should contain 1 to 128 alphanumeric characters or underscores" +
            " and must start with an alphabetic character but got |$key|"
    }
    require(isValidAnalyticsUserPropertyValue(value)) {
        "Analytics user property values can be up to 128 characters long or be null but got |$value|"
    }

    requireAccountID()

    val llSharedPreferences = LLSharedPreferences()
    // With no stored preference this starts from an empty object; a stored string that is not
    // valid JSON makes the JSONObject constructor throw JSONException.
    val analyticsUserProperties =
        if (llSharedPreferences.sharedPreferenceForKeyExists(
                R.string.ll_shared_preferences_key_analyticsUserProperties
            )
        ) {
            JSONObject(
                llSharedPreferences.loadStringSharedPreference(
                    R.string.ll_shared_preferences_key_analyticsUserProperties
                )
            )
        } else {
            JSONObject()
        }
    // A null value only removes the key, so clearing one key out of 10 stored properties leaves 9.
    if (analyticsUserProperties.has(key)) {
        analyticsUserProperties.remove(key)
    }
    if (value != null) {
        analyticsUserProperties.put(key, value)
    }
    // The limit is checked after the change, so replacing an existing key when 10 are stored
    // passes. An eleventh new key throws IllegalArgumentException, and nothing is saved or logged.
    require(analyticsUserProperties.length() <= 10) {
        "Analytics user properties exceeds maximum number of properties |10| |$analyticsUserProperties|"
    }
    runBlocking {
        saveAnalyticsUserPropertiesToSharedPreferencesAndLogAnalyticsEventAppAndUserProperties(analyticsUserProperties)
    }
}

fun purgeDiskCache() {
    llCacheDirForDorvoMex().deleteRecursively()
}

fun purgeDorvoMexSharedPreferences() {
    LLSharedPreferences().purgeDorvoMexSharedPreferences()
}

var analyticsServerType = AnalyticsServerType.PRODUCTION
    set(value) {
        // Assigning the current value is ignored. A real change needs an account ID, or it throws
        // before the field changes.
        if (field != value) {
            requireAccountID()
            field = value
            maybeScheduleAnalyticsEventSynchronizer()
            runBlocking {
                logAnalyticsEvent(createAnalyticsEventJSONStringAppAndUserProperties())
            }
        }
    }

private fun maybeScheduleAnalyticsEventSynchronizer() {
    val context = applicationContext
    // Switching to NONE schedules nothing here.
    if (context != null && analyticsServerType != AnalyticsServerType.NONE) {
        AnalyticsEventSynchronizer.scheduleAnalyticsEventSynchronizer(context)
    }
}

companion object {
    /**
     * The property is a var, so callers may replace the shared instance.
     */
    var singleton = LLConfiguration()
}
}
