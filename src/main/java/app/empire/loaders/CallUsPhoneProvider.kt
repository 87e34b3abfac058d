/*
 * Reads the call-us phone number from stored config, returning an empty string when it is absent.
 */
package app.empire.loaders

import com.velverel.playbytr.responses.ConfigResponse
import app.flags.SessionStore

class CallUsPhoneProvider(
    private val velverelSharedPreferences: SessionStore,
) {
    fun getCallUsPhoneNumber(): String =
        ConfigResponse.getCallUsPhoneNumber(velverelSharedPreferences) ?: ""
}
