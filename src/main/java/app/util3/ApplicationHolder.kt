/*
 * Gets the Application lazily from Koin and passes it, with the current local date-time and both
 * inclusion flags, to GreetingProvider.greetingFor.
 */
package app.util3

import android.app.Application
import app.prirezo.GreetingProvider
import java.time.LocalDateTime
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ApplicationHolder : KoinComponent {
    val application: Application by inject()

    fun buildTimestamp(includeTime: Boolean, includeDate: Boolean): String {
        return GreetingProvider.greetingFor(application, LocalDateTime.now(), includeTime, includeDate)
    }
}
