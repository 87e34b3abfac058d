/*
 * Opens four private SharedPreferences files once, when it is constructed. It exposes three of
 * those files as raw objects and turns the "preferences" file into typed properties. Every getter
 * returns a fixed default or a resource string when its key is absent. Every setter commits with
 * apply(), which updates memory at once and writes to disk in the background.
 */
package app.flags

import android.content.Context
import android.content.SharedPreferences
import app.environment.loadEnvironment
import app.environment.saveEnvironment
import app.resources2.StringResources
import com.velverel.playbytr.network.environment.Environment
import java.util.UUID

/**
 * Context is used to open the preference files and, in selectedOffersMarket, to read a string
 * resource.
 */
class SessionStore(private val context: Context) {

    private val sessionPrefs: SharedPreferences = context.getSharedPreferences("SessionManager", Context.MODE_PRIVATE)
    private val configPrefs: SharedPreferences =
        context.getSharedPreferences("velverel_config_preferences", Context.MODE_PRIVATE)
    private val prefs: SharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
    private val debugPrefs: SharedPreferences = context.getSharedPreferences("debug_pref", Context.MODE_PRIVATE)

    /**
     * No property in this class reads or writes these three files; they are only handed out to
     * callers.
     */
    val configPreferences: SharedPreferences get() = configPrefs
    val debugPreferences: SharedPreferences get() = debugPrefs
    val sessionPreferences: SharedPreferences get() = sessionPrefs
    val preferencesManager: SharedPreferences get() = prefs

    /**
     * getPreferences() and preferencesManager return the same instance as every typed property
     * below.
     */
    fun getPreferences(): SharedPreferences = prefs

    /**
     * Coordinates are kept as strings and read back as null when they were never set; writing null
     * removes the key.
     */
    var lastLatitude: String?
        get() = prefs.getString(PreferenceKey.LAST_LATITUDE.key, null)
        set(value) {
            prefs.edit().putString(PreferenceKey.LAST_LATITUDE.key, value).apply()
        }
    var lastLongitude: String?
        get() = prefs.getString(PreferenceKey.LAST_LONGITUDE.key, null)
        set(value) {
            prefs.edit().putString(PreferenceKey.LAST_LONGITUDE.key, value).apply()
        }
    var hasSeenFingerprintFtue: Boolean
        get() = prefs.getBoolean(PreferenceKey.HAS_SEEN_FINGERPRINT_FTUE.key, false)
        set(value) {
            prefs.edit().putBoolean(PreferenceKey.HAS_SEEN_FINGERPRINT_FTUE.key, value).apply()
        }
    /**
     * This is true as soon as the count key exists, whatever its value, including 0.
     */
    val hasOnboardingShown: Boolean
        get() = prefs.contains(PreferenceKey.ONBOARDING_SHOWN_COUNT.key)
    /**
     * A value of 0L means no timestamp has been recorded.
     */
    var appRatingLastShownTimestamp: Long
        get() = prefs.getLong(PreferenceKey.APP_RATING_LAST_SHOWN_TIMESTAMP.key, 0L)
        set(value) {
            prefs.edit().putLong(PreferenceKey.APP_RATING_LAST_SHOWN_TIMESTAMP.key, value).apply()
        }

    // a missing expiration is stored as Long.MIN_VALUE
    var optedIntoMfaCacheExpiration: Long?
        get() = prefs.getLong(PreferenceKey.IS_OPTED_IN_MFA_CACHE_EXPIRATION.key, Long.MIN_VALUE)
        set(value) {
            // The getter never returns null, so after a null is written, reading the property
            // gives Long.MIN_VALUE.
            prefs.edit().putLong(PreferenceKey.IS_OPTED_IN_MFA_CACHE_EXPIRATION.key, value ?: Long.MIN_VALUE).apply()
        }
    /**
     * The opt-in state is stored as a string, not a boolean, so it can also be null.
     */
    var optedIntoMfa: String?
        get() = prefs.getString(PreferenceKey.IS_OPTED_IN_MFA.key, null)
        set(value) {
            prefs.edit().putString(PreferenceKey.IS_OPTED_IN_MFA.key, value).apply()
        }
    var mfaToken: String?
        get() = prefs.getString(PreferenceKey.MFA_TOKEN.key, null)
        set(value) {
            prefs.edit().putString(PreferenceKey.MFA_TOKEN.key, value).apply()
        }

    /**
     * The two reservation expirations use raw keys that are not in PreferenceKey, and both read as
     * Long.MIN_VALUE when unset.
     */
    var hotelReservationsExpiration: Long
        get() = prefs.getLong("updateHotelReservationsExpiration", Long.MIN_VALUE)
        set(value) {
            prefs.edit().putLong("updateHotelReservationsExpiration", value).apply()
        }
    var reservationsExpiration: Long
        get() = prefs.getLong("updateReservationsExpiration", Long.MIN_VALUE)
        set(value) {
            prefs.edit().putLong("updateReservationsExpiration", value).apply()
        }

    /**
     * When nothing is stored, the resource default is returned but not written back, so it can
     * change with the resources.
     */
    var selectedOffersMarket: String
        get() = prefs.getString(PreferenceKey.SELECTED_OFFERS_MARKET.key, null)
            ?: context.getString(StringResources.default_selected_offers_market)
        set(value) {
            prefs.edit().putString(PreferenceKey.SELECTED_OFFERS_MARKET.key, value).apply()
        }

    /**
     * Read-only; nothing in this class writes SHOW_HOME_ANIMATION, so it reads false unless
     * something else sets it.
     */
    val shouldShowHomeAnimation: Boolean
        get() = prefs.getBoolean(PreferenceKey.SHOW_HOME_ANIMATION.key, false)

    var slotplayDeviceId: String
        get() {
            // A missing value and an empty stored string are both treated as having no id.
            var id = prefs.getString("slotplayDeviceID", null) ?: ""
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString()
                // The new UUID is saved through the setter, so later reads return the same id
                // instead of generating another one.
                slotplayDeviceId = id
            }
            return id
        }
        set(value) { prefs.edit().putString("slotplayDeviceID", value).apply() }

    var storedCredentials: String?
        get() = prefs.getString(PreferenceKey.STORED_CREDENTIALS_KEY.key, null)
        set(value) {
            prefs.edit().putString(PreferenceKey.STORED_CREDENTIALS_KEY.key, value).apply()
        }
    /**
     * Like storedCredentials, the value is saved and returned exactly as the caller passes it.
     */
    var storedInitVector: String?
        get() = prefs.getString(PreferenceKey.STORED_INIT_VECTOR.key, null)
        set(value) {
            prefs.edit().putString(PreferenceKey.STORED_INIT_VECTOR.key, value).apply()
        }

    var user: String?
        get() = prefs.getString(PreferenceKey.USER_KEY.key, null)
        set(value) {
            prefs.edit().putString(PreferenceKey.USER_KEY.key, value).apply()
        }

    var canUseFingerprint: Boolean
        get() = prefs.getBoolean(PreferenceKey.CAN_USE_FINGERPRINT.key, false)
        set(value) {
            prefs.edit().putBoolean(PreferenceKey.CAN_USE_FINGERPRINT.key, value).apply()
        }

    /**
     * The storage format belongs to EnvironmentPreferences.kt, which uses this same file.
     */
    var environment: Environment
        get() = prefs.loadEnvironment()
        set(value) {
            prefs.saveEnvironment(value)
        }

    /**
     * Defaults to false, just like canUseFingerprint; the two keys are stored separately and can
     * disagree.
     */
    var fingerprintEnabled: Boolean
        get() = prefs.getBoolean(PreferenceKey.FINGERPRINT_ENABLED.key, false)
        set(value) {
            prefs.edit().putBoolean(PreferenceKey.FINGERPRINT_ENABLED.key, value).apply()
        }
}
