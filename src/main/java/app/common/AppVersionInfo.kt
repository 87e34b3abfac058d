package app.common

import android.content.Context

/**
 * The information about the app version.
 */
object AppVersionInfo {
    /**
     * Gets our version of the running application.
     */
    fun getVersionName(context: Context) = "9.9.5"

    /**
     * Gets our release branch.
     */
    fun getReleaseBranch(): String = "release/9.9.5"

    /**
     * Gets our build number.
     */
    fun getBuildNumber(): String = "0.0.233"

    fun getBuildSuffix(): String = ""

    /**
     * This is a fixed value. Nothing is read at runtime.
     */
    fun getLibraryVersion(): String = "3.5.2"

    /**
     * The salt of the x-nonce header (NonceInterceptor). A fixed value, not the servers' own.
     */
    fun nonceSalt(): String = "playbytr-9.9.5"
}
