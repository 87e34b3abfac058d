/*
 * Tracks onboarding progress: recordShown persists the current step and a timestamp through
 * ConfigRepository, and setState pushes a flag and a shown count into LiveData, with the count
 * exposed by getShownCount. The init block seeds them to false and 0 so observers have defaults
 * before setState runs.
 */
package app.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.config.ConfigRepository
import app.flags.PreferenceKey
import onboarding.OnboardingState
import onboarding.toStepNumberOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.time.LocalDateTime
import java.time.ZoneOffset

class OnboardingCounterViewModel(
    app: Application,
    private val configRepo: ConfigRepository
) : AndroidViewModel(app) {

    private val onboardingFlow: MutableLiveData<Boolean> = MutableLiveData()
    private val shownCount: MutableLiveData<Int> = MutableLiveData()
    fun getShownCount(): LiveData<Int> = shownCount

    fun recordShown(currentState: OnboardingState) {
        // A state with no step number is ignored, and nothing is written.
        currentState
            .toStepNumberOrNull()
            ?.let { step ->
                viewModelScope.launch(Dispatchers.IO) {
                    // The step number itself is stored under the shown-count key, and both writes
                    // run in order on one IO coroutine.
                    configRepo.setPrefInt(PreferenceKey.ONBOARDING_SHOWN_COUNT.key, step)
                    configRepo.setPrefLong(
                        PreferenceKey.ONBOARDING_LAST_SHOWN_TIMESTAMP.key,
                        LocalDateTime
                            .now()
                            .toInstant(ZoneOffset.UTC)
                            .toEpochMilli()
                    )
                }
            }
    }

    fun setState(granted: Boolean, count: Int) {
        // Assigning value uses setValue, so this must be called on the main thread.
        onboardingFlow.value = granted
        shownCount.value = count
    }

    init {
        onboardingFlow.value = false
        shownCount.value = 0
    }
}
