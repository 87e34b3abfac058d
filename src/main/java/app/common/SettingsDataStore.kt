/*
 * Gives every Context one Preferences DataStore stored under the name "settings", which the
 * delegate creates lazily.
 */
package app.common

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private const val SETTINGS_STORE_NAME = "settings"

val Context.dataStore: DataStore<Preferences> by preferencesDataStore(SETTINGS_STORE_NAME)
