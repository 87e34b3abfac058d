/*
 * Exposes terms-screen events as shared flows, fed by coroutines in viewModelScope. fetchTerms
 * emits the configured terms URL, and requestRefresh emits a refresh signal. acceptTerms emits
 * true, waits for acceptNewTerms, requests a refresh and then emits false.
 */
package app.terms

import app.base.BaseViewModel2
import app.config.ConfigRepository
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TermsViewModel : BaseViewModel2(), KoinComponent {

    private val configRepository: ConfigRepository by inject()
    private val termsAcceptanceController: TermsAcceptanceController by inject()

    /**
     * These flows have no replay or buffer, so a value emitted while nothing collects is lost.
     * Collectors must therefore be subscribed before these methods are called.
     */
    private val refreshChannel = MutableSharedFlow<Unit>()
    val refreshFlow: Flow<Unit> = refreshChannel

    private val navigationChannel = MutableSharedFlow<Any?>()
    private val navigationFlow: Flow<Any?> = navigationChannel

    private val termsTextChannel = MutableSharedFlow<String?>()

    val termsTextFlow: Flow<String?> = termsTextChannel

    private val acceptingChannel = MutableSharedFlow<Boolean>()

    val acceptingFlow: Flow<Boolean> = acceptingChannel


    fun fetchTerms() {
        viewModelScope.launch {
            termsTextChannel.emit(configRepository.getUrl("tr_terms_and_conditions"))
        }
    }

    fun requestRefresh() {
        viewModelScope.launch {
            refreshChannel.emit(Unit)
        }
    }


    fun acceptTerms() {
        viewModelScope.launch {
            acceptingChannel.emit(true)
            termsAcceptanceController.acceptNewTerms()
            // requestRefresh starts its own coroutine, so the refresh signal may arrive after
            // false has been emitted.
            requestRefresh()
            acceptingChannel.emit(false)
        }

    }

}
