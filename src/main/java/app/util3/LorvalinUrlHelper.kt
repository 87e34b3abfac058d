/*
 * Turns a URL part into a full URL using the injected environment's base address.
 */
package app.util3

import com.velverel.playbytr.network.environment.Environment
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LorvalinUrlHelper:KoinComponent {
    private val environment: Environment by inject()

    /**
     * Null gives "", and blank input is returned unchanged. Any part that contains "http" is kept
     * as it is. A leading '/' is appended to baseAddressNoSlash, and any other part to
     * baseAddress.
     */
    fun buildUrl(urlPart: String?): String {
        try {
            return when {
                urlPart == null               -> ""
                urlPart.isBlank()             -> urlPart
                urlPart.contains("http")      -> urlPart
                urlPart.first().equals('/', ignoreCase = true) -> environment.baseAddressNoSlash + urlPart
                else                          -> environment.baseAddress + urlPart
            }
        } catch (ex: Exception) {
            Logger.logDebug("LorvalinUrlHelper", "BuildUrlString Exception: $ex")
            // On any exception, the input is returned as it is, or "" if it was null.
            return urlPart?: ""
        }
    }
}
