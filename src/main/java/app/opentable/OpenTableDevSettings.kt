package app.opentable

import android.content.Context
import android.content.SharedPreferences
import app.model.Listing
import app.resources2.LayoutIds

/**
 * Default restaurant id (first one from the configs list).
 */
private fun getDefaultRestaurantId(context: Context): String {
    // first() throws NoSuchElementException if the configured array is empty; there is no further
    // fallback.
    return context.resources.getStringArray(LayoutIds.restaurantIds).first()
}

/**
 * Get the restaurant ID.
 * @return restaurant ID.
 */
fun getRestaurantId(context: Context): String = getStoredRestaurantId(context)
    ?: getDefaultRestaurantId(context)

/**
 * A stored id overrides the configured default. Passing null to setRestaurantId removes the key,
 * so the default applies again.
 */
private fun getStoredRestaurantId(context: Context): String? {
    return getDevSettingsPrefs(context).getString(KEY_RID, null)
}

/**
 * Get the shared settings prefs.
 */
private fun getDevSettingsPrefs(context: Context): SharedPreferences {
    return context.getSharedPreferences("SHARED_DEV_SETTINGS", Context.MODE_PRIVATE)
}

/**
 * Set the restaurant ID.
 * @param restaurantId the new restaurant ID.
 */
fun setRestaurantId(context: Context, restaurantId: String?) {
    saveRestaurantId(context, restaurantId)
}

/**
 * The controller is reloaded before the flag is saved.
 */
fun setUsePreProd(context: Context, usePreProd: Boolean, openTableOauthController: Listing) {
    openTableOauthController.reload()
    saveUsePreProd(context, usePreProd)
}

fun isPreProdAvailable(context: Context): Boolean {
    return false
}

/**
 * Save the restaurant ID.
 * @param restaurantId the new restaurant ID
 */
private fun saveRestaurantId(context: Context, restaurantId: String?) {
    // apply() updates the in-memory prefs at once and writes to disk asynchronously, so a
    // following read sees the new value.
    getDevSettingsPrefs(context).edit().putString(KEY_RID, restaurantId).apply()
}

private fun saveUsePreProd(context: Context, usePreProd: Boolean) {
    getDevSettingsPrefs(context).edit().putBoolean(KEY_USE_PRE_PROD, usePreProd).apply()
}

private const val KEY_RID = "KEY_RID"
private const val KEY_USE_PRE_PROD = "KEY_USE_PRE_PROD"
