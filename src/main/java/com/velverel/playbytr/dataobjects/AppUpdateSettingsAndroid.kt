/*
 * Carries app-update rules parsed by Gson and stores them as JSON in SharedPreferences.
 * saveToSharedPreferences clears the base activity's update-dialog flag before writing.
 * getAppUpdateSettingsAndroid reads the same key back from the velverel_config_preferences file.
 * The raw nullable fields are reached through getters that turn missing values into
 * INVALID_VERSION or false.
 */
package com.velverel.playbytr.dataobjects

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.velverel.playbytr.activities.main.BaseActivity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.Serializable

class AppUpdateSettingsAndroid : Serializable {
    @SerializedName(CURRENT_VERSION)
    private var _currentVersion: Int? = null

    @SerializedName(MIN_VERSION)
    private var _minVersion: Int? = null

    @SerializedName(MIN_OS_VERSION)
    var minOsVersion: String? = null

    @SerializedName(FORCE_UPDATE)
    private var _forceUpdate: Int? = null

    @SerializedName(UPDATE_MESSAGE)
    var updateMessage: String = ""

    @SerializedName(BUTTON_UPDATE)
    var buttonUpdate: String = ""

    @SerializedName(BUTTON_CANCEL)
    var buttonCancel: String = ""

    @SerializedName(UPDATE_LINK)
    var updateLink: String = ""

    /**
     * Returns -1 (INVALID_VERSION) when the JSON had no current_version.
     */
    fun getCurrentVersion(): Int {
        return _currentVersion?.let {
            it
        } ?: INVALID_VERSION
    }
    /**
     * Only the value 1 counts as forced; 0, 2 or a missing value all give false.
     */
    fun getForceUpdate(): Boolean {
        return _forceUpdate?.let {
            it == 1
        } ?: false
    }
    /**
     * Same fallback as getCurrentVersion: a missing min_version becomes -1.
     */
    fun getMinVersion(): Int {
        return _minVersion?.let {
            it
        } ?: INVALID_VERSION
    }

    /**
     * The reader looks only in velverel_config_preferences, so pass that file's prefs or the saved
     * JSON will not be found.
     */
    fun saveToSharedPreferences(prefs: SharedPreferences) {
        // The dialog flag is cleared on every save, before the JSON is written.
        resetUpdateDisplayFlag()
        val json = Gson().toJson(this)
        prefs.edit {
            putString(KEY_APPUPDATE_SETTINGS, json)
        }
    }
    private fun resetUpdateDisplayFlag() = BaseActivity.setUpdateDialogFlag(false)

    companion object {
        const val INVALID_VERSION = -1
        const val KEY_APPUPDATE_SETTINGS = "appupdate_settings"

        const val BUTTON_UPDATE = "button_update"
        const val BUTTON_CANCEL = "button_cancel"
        const val UPDATE_LINK = "link"
        const val UPDATE_MESSAGE = "update_message"
        const val CURRENT_VERSION = "current_version"
        const val MIN_VERSION = "min_version"
        const val MIN_OS_VERSION = "min_os_version"
        const val FORCE_UPDATE = "force_update"

        fun getAppUpdateSettingsAndroid(context: Context) : AppUpdateSettingsAndroid {
            val json = context
                .getSharedPreferences(
                    "velverel_config_preferences",
                    Context.MODE_PRIVATE
                )
                .getString(
                    KEY_APPUPDATE_SETTINGS, ""
                )
            // Gson returns null for an empty string, which is what getString yields when nothing
            // was saved, so the fallback gives a fresh object with invalid versions and no forced
            // update.
            return    Gson().fromJson<AppUpdateSettingsAndroid>(
                json,
                object : TypeToken<AppUpdateSettingsAndroid>() {}.type)
                ?: AppUpdateSettingsAndroid()
        }
    }
}
