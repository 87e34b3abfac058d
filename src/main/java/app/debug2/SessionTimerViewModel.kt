/*
 * Shows the access token and minutes until expiry from AuthRepository2: startTimer, run at
 * construction, checks validity, refreshes the token and publishes the result once, while logout
 * clears the stored token and nulls both flows.
 */
package app.debug2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository2
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SessionTimerViewModel : ViewModel(), KoinComponent {
    private val authRepository: AuthRepository2 by inject()
    val token = MutableStateFlow<String?>(null)
    val remainingTime = MutableStateFlow<String?>(null)
    init {
        startTimer()
    }

    fun logout() {
        viewModelScope.launch {
            authRepository.clearToken()
            token.emit(null)
            remainingTime.emit(null)
        }
    }


    fun startTimer() {
        viewModelScope.launch {
            // An invalid token skips the refresh entirely and leaves both flows null.
            if (!authRepository.isTokenValid()) {
                token.emit(null)
                remainingTime.emit(null)
                return@launch
            }
            authRepository.refreshToken().let {
                // MINUTES.between truncates, so an expiration 90 seconds ahead gives 1 and a past
                // one goes negative; missing successData or expiration yields null.
                val minutes = it.successData?.expiration?.let { expiration ->
                    ChronoUnit.MINUTES.between(
                        LocalDateTime.now(),
                        expiration
                    )
                }
                token.emit(it.successData?.accessToken)
                remainingTime.emit(minutes?.let { m -> "${m}M" })
            }
        }
    }
}
