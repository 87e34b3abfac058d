/*
 * Feeds get-started choices to the UI and to analytics: each AuthEvent is published into events,
 * then tracked by AnalyticsTracker on an IO coroutine in viewModelScope, while sign-in status
 * comes straight from AuthRepository.
 */
package app.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel2
import app.livedata.ResultWrapper
import app.session.AnalyticsTracker
import com.velverel.playbytr.auth.repo.AuthRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AuthViewModel(
    private val authRepository: AuthRepository
) : BaseViewModel2() {

    private val events: MutableLiveData<ResultWrapper?> = MutableLiveData()
    /**
     * Each read builds a new distinctUntilChanged wrapper, so an observer skips values equal to
     * the one it last saw.
     */
    val getEvents: LiveData<ResultWrapper?> get() = events.distinctUntilChanged()

    fun isSignedIn(): Boolean {
        // isLoggedIn is not called whenever recentlySignedUp already returns true.
        return authRepository.recentlySignedUp() || authRepository.isLoggedIn()
    }

    fun sendEvent(event: AuthEvent) {
        publishEvent(events, event)
        viewModelScope.launch(Dispatchers.IO) {
            when (event) {
                AuthEvent.SignIn -> AnalyticsTracker
                    .PermissionTracker.trackLoginFromGetStarted()

                AuthEvent.CreateAccount -> AnalyticsTracker
                    .PermissionTracker.trackRegistrationFromGetStarted()
            }
        }
    }
}
