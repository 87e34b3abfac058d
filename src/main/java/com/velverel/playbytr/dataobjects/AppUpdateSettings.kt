/*
 * Gson container whose Android update settings come from the "android" key and stay null when it
 * is absent.
 */
package com.velverel.playbytr.dataobjects

import com.google.gson.annotations.SerializedName

class AppUpdateSettings {
    @SerializedName(APP_UPDATE_ANDROID)
    var android: AppUpdateSettingsAndroid? = null

    companion object {
        const val APP_UPDATE_ANDROID = "android"
    }
}
