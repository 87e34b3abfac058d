/*
 * Stores SDK settings and cached JSON in one private SharedPreferences file whose name comes from
 * a string resource. Booleans and strings are serialized to JSON text with Gson before being
 * written, while the search-result and queue-subtype entries are written as JSON strings exactly
 * as the caller supplies them. Keys are either fixed resource strings or resource templates filled
 * with an id, so each venue or queue type gets its own entry. Every call resolves the application
 * context and the file again rather than caching them.
 */
package com.dorvomex.sdk.llprivate

import android.content.Context
import android.content.SharedPreferences

import com.dorvomex.sdk.R

import com.google.gson.GsonBuilder

class LLSharedPreferences {
    /**
     * Removes every key in this file, covering both the typed settings and the per-id JSON
     * entries. Any exception is logged as a warning and not rethrown.
     */
    fun purgeDorvoMexSharedPreferences() {
        try {
            val sharedPreferences = getSharedPreferences()
            val editor = sharedPreferences.edit()
            editor.clear()
            editor.apply()
        }
        catch (exception: java.lang.Exception) {
            llLogWarning(exception)
        }
    }

    /**
     * The venue id is inserted as a format argument into the resource template, giving one key per
     * venue.
     */
    private fun computeSearchResults_RecentSearchResults_Data_JsonSharedPreferenceKey(venueId: String): String {
        return llConfig().requireApplicationContext().getString(
            R.string.ll_shared_preferences_key_recent_search_results_data_for_venue,
            venueId
        )
    }

    /**
     * Although the parameter is called venueId, callers pass a queue type id, so each queue type
     * gets its own key.
     */
    private fun computeQueueSubtypesSelected_jsonSharedPreferenceKey(venueId: String): String {
        return llConfig().requireApplicationContext().getString(
            R.string.ll_shared_preferences_key_security_types_selected_data_for_queuetype,
            venueId
        )
    }

    private fun getSharedPreferencesEditor(): SharedPreferences.Editor {
        return getSharedPreferences().edit()
    }

    /**
     * Every save goes through here and stores a String. apply updates the in-memory preferences at
     * once and writes to disk in the background.
     */
    private fun saveSharedPreferenceKeyValuePair(key: String, value_json: String) {
        val editor = getSharedPreferencesEditor()
        editor.putString(key, value_json)
        editor.apply()
    }

    fun saveBooleanSharedPreference(keyResourceId: Int, value: Boolean) {
        // Gson writes the boolean as the text true or false.
        val value_json = GsonBuilder().create().toJson(value, Boolean::class.javaPrimitiveType)
        val key = llConfig().requireApplicationContext().getString(keyResourceId)
        saveSharedPreferenceKeyValuePair(key, value_json)
    }

    @Throws(IllegalArgumentException::class)
    fun loadBooleanSharedPreference(keyResourceId: Int): Boolean {
        val prefs = getSharedPreferences()
        val key = llConfig().requireApplicationContext().getString(keyResourceId)
        val string = prefs.getString(key,null)
            ?: throw IllegalArgumentException("No existing shared preference for key [$key]")
        return GsonBuilder().create().fromJson(string, Boolean::class.javaPrimitiveType) as Boolean
    }

    fun saveStringSharedPreference(keyResourceId: Int, value: String?) {
        // A non-null value is stored with JSON quotes, so abc becomes "abc". A null value is
        // stored as the text null.
        val value_json = GsonBuilder().create().toJson(value, String::class.java)
        val key = llConfig().requireApplicationContext().getString(keyResourceId)
        saveSharedPreferenceKeyValuePair(key, value_json)
    }

    @Throws(IllegalArgumentException::class)
    fun loadStringSharedPreference(keyResourceId: Int): String {
        val prefs = getSharedPreferences()
        val key = llConfig().requireApplicationContext().getString(keyResourceId)
        val string = prefs.getString(key,null)
            ?: throw IllegalArgumentException("No existing shared preference for key [$key]")
        return GsonBuilder().create().fromJson(string, String::class.java)
            ?: throw IllegalArgumentException("Null shared preference value for key [$key]")
    }

    /**
     * Returns true for any stored text, including a saved null.
     */
    fun sharedPreferenceForKeyExists(keyResourceId: Int): Boolean {
        val prefs = getSharedPreferences()
        val key = llConfig().requireApplicationContext().getString(keyResourceId)
        val string = prefs.getString(key,null)
        return string != null
    }

    /**
     * Returns the raw JSON, or null when nothing has been saved for this queue type.
     */
    fun loadQueueSubtypesSelected_json(queueTypeId: String): String? {
        val prefs = getSharedPreferences()
        val key = computeQueueSubtypesSelected_jsonSharedPreferenceKey(queueTypeId)
        return prefs.getString(key,null)
    }

    fun saveQueueSubtypesSelected_json(queueTypeId: String, secTypes_json: String) {
        saveSharedPreferenceKeyValuePair(computeQueueSubtypesSelected_jsonSharedPreferenceKey(queueTypeId), secTypes_json)
    }

    /**
     * Returns the raw JSON, or null when this venue has no stored entry.
     */
    fun loadSearchResults_RecentSearchResults_Data_json(venueId: String): String? {
        val prefs = getSharedPreferences()
        val key = computeSearchResults_RecentSearchResults_Data_JsonSharedPreferenceKey(venueId)
        return prefs.getString(key,null)
    }

    fun saveSearchResults_RecentSearchResults_Data_json(
        venueId: String,
        searchResults_RecentSearchResults_Data_json: String
    ) {
        saveSharedPreferenceKeyValuePair(
            computeSearchResults_RecentSearchResults_Data_JsonSharedPreferenceKey(
                venueId
            ), searchResults_RecentSearchResults_Data_json)
    }

    private fun getSharedPreferences(): SharedPreferences {
        // "2" is the shared preferences version used in the file name
        val sharedPreferencesFileName = llConfig().requireApplicationContext().getString(
            R.string.ll_shared_preferences_file_name, "2")
        // MODE_PRIVATE keeps the file readable only by this app.
        return llConfig().requireApplicationContext().getSharedPreferences(sharedPreferencesFileName,
            Context.MODE_PRIVATE)
    }
}
