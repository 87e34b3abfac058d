package rewards

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.session.AnalyticsTracker
import com.velverel.playbytr.auth.repo.AuthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import messagecenter.recommendations.MessageReadStatusChecker

/**
 * The Rewards tab: a signed-in member sees the rewards account web page, anyone else the sign-in
 * prompt. Each time the screen resumes without its page attached, it asks for the right one.
 */
class RewardsViewModel(
    private val authRepository: AuthRepository,
    private val messagesUseCase: MessageReadStatusChecker,
) : ViewModel() {

    private val attachWebView = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val signIn = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private var fragmentPresent = false
    private var fragmentRequested = false

    fun isSignedIn(): Boolean = authRepository.isLoggedIn()

    /** Whether there are unread messages, read when the toolbar starts observing. */
    fun newMessages(): LiveData<Boolean> = liveData { emit(messagesUseCase.hasUnreadMessages()) }

    fun attachWebViewRequests(): Flow<Unit> = attachWebView

    fun signInRequests(): Flow<Unit> = signIn

    fun setFragmentPresent(present: Boolean) {
        fragmentPresent = present
    }

    fun onFragmentShown() {
        fragmentPresent = true
        AnalyticsTracker.VelverelRewardsTracker.trackRewardsState("velverelRewardsAccountShown")
    }

    fun onScreenResumed() {
        AnalyticsTracker.trackRewardsLaunch()
        // One page a screen: the web page while it is present, the sign-in prompt once until the guest signs in.
        if (fragmentPresent || fragmentRequested && !isSignedIn()) return
        fragmentRequested = true
        viewModelScope.launch {
            if (isSignedIn()) attachWebView.emit(Unit) else signIn.emit(Unit)
        }
    }

    fun onProfileClick() {
        AnalyticsTracker.VelverelRewardsTracker.trackRewardsState("velverelRewardsProfileClick")
    }

    fun onMessagesClick() {
        AnalyticsTracker.VelverelRewardsTracker.trackMessagesLaunch()
    }
}
