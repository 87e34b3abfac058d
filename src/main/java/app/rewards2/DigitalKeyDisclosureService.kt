/*
 * Looks up the disclosure record for a confirmation id through the injected repository and reports
 * whether it was agreed to.
 */
package app.rewards2

import app.ekey.EKeyDisclosureRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DigitalKeyDisclosureService : KoinComponent {
    private val disclosureApi by inject<EKeyDisclosureRepository>()

    suspend fun isDisclosed(confirmationId: String?): Boolean {
        val disclosure = disclosureApi.findDisclosure(confirmationId ?: "")
        // A missing record yields false.
        return disclosure?.agreed ?: false
    }
}
