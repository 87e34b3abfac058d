package onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.ConfigRepository
import app.flags.PreferenceKey
import app.util3.OnboardingStateManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Loads the onboarding state for the startup screen once the critical calls are done, and records
 * the states that the startup screen acts on.
 */
class OnboardingViewModel(
    private val stateManager: OnboardingStateManager,
    private val configRepository: ConfigRepository
) : ViewModel() {

    private val state = MutableLiveData<OnboardingState?>()
    val stateLiveData: LiveData<OnboardingState?> get() = state

    /** Reads the state off the main thread (it may roll and save the onboarding group). */
    fun loadState() {
        viewModelScope.launch(Dispatchers.IO) {
            state.postValue(stateManager.getOnboardingState())
        }
    }

    /** Starts a new check: the state read next is not yet handled. */
    fun resetState() {
        stateManager.setOnboardingChecked(false)
    }

    /** Marks the state as checked and stores its step as shown now. */
    fun markHandled(handled: OnboardingState) {
        stateManager.setOnboardingChecked(true)
        configRepository.setPrefInt(PreferenceKey.ONBOARDING_SHOWN_COUNT.key, handled.toStepNumber())
        configRepository.setPrefLong(PreferenceKey.ONBOARDING_LAST_SHOWN_TIMESTAMP.key, System.currentTimeMillis())
    }
}
