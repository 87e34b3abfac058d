/*
 * Loads partners through EarnInfoLoader in a liveData builder, which runs the load once it gains
 * an active observer and emits that single result.
 */
package app.partners

import app.base.BaseViewModel2
import app.rewards2.EarnInfoLoader
import androidx.lifecycle.liveData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PartnersViewModel : BaseViewModel2(), KoinComponent {

    private val earnInfoLoader: EarnInfoLoader by inject()

    val partnersLiveData = liveData {
        emit(earnInfoLoader.loadPartners())
    }

}
