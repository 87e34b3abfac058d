/*
 * Reads the MFA client's token and remaining time once at construction into two nullable state
 * flows; clear removes the stored token and resets both flows to null.
 */
package app.debug2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.mfa.MfaClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SessionExpiryViewModel : ViewModel(), KoinComponent {

    private val repository: MfaClient by inject()
    val name = MutableStateFlow<String?>(null)
    val remainingTimeText = MutableStateFlow<String?>(null)
    init {
        viewModelScope.launch {
            name.emit(repository.getToken())
            // With an integral value the division drops the remainder, e.g. 150000 shows "2
            // Minutes".
            remainingTimeText.emit("${repository.getRemainingTime() / 60000} Minutes")
        }
    }

    fun clear() {
        viewModelScope.launch {
            repository.clearToken()
            name.emit(null)
            remainingTimeText.emit(null)
        }
    }

}
