/*
 * Holds the state of the tier benefits screen: a load coroutine fetches tier items and publishes
 * them, together with error and loading flags, as StateFlows, then reports to analytics whether
 * any benefits came back. Loading starts only through retry, because the loader is private and
 * nothing triggers it at construction. A separate action emits a configured overview URL on a
 * shared flow for the screen to navigate to.
 */
package app.rewards

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel2
import app.config.ConfigRepository
import app.rewards2.TierItemsRepository
import app.session.AnalyticsTracker.ProgramOverviewTracker
import app.session.AnalyticsTracker.TierBenefitsTracker
import app.util3.Logger
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.privinix.domain.benefits.TierItemModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BenefitsViewModel : BaseViewModel2(), KoinComponent {

    private val configRepository: ConfigRepository by inject()
    private val tiersRepository: TierItemsRepository by inject()

    private val errorState = MutableStateFlow(false)
    val errorStateFlow: StateFlow<Boolean> = errorState

    /**
     * Starts as true so the screen shows loading until the first load finishes.
     */
    private val loadingState = MutableStateFlow(true)
    val loadingStateFlow: StateFlow<Boolean> = loadingState

    private val benefitsState = MutableStateFlow<List<TierItemModel>>(emptyList())
    val benefitsStateFlow: StateFlow<List<TierItemModel>> = benefitsState

    /**
     * Has no replay, so a URL emitted while nothing is collecting is dropped.
     */
    val navigationEvents = MutableSharedFlow<String>()

    private fun loadBenefits() {
        viewModelScope.launch {
            loadingState.emit(true)
            val benefits = tiersRepository.loadTierItems().let {
                when (it) {
                    is OpResult.Failure -> {
                        errorState.emit(true)
                    }
                    is OpResult.Successful -> {
                        errorState.emit(false)
                        benefitsState.emit(it.getSuccessData() ?: emptyList())
                    }
                }
                // The let yields the raw success data, or null on failure, and that value is used
                // only for the analytics flag.
                it.getSuccessData()
            }
            ProgramOverviewTracker.trackTierBenefitsOverviewLaunch(!benefits.isNullOrEmpty())
            loadingState.emit(false)
        }
    }

    // call the loadBenefits() function for retry it
    fun retry() {
        // At first the error flag is false and the list is empty, so the first call loads; later
        // calls reload only after a failure or an empty result, and otherwise just log the launch
        // again.
        if (errorState.value || benefitsState.value.isEmpty()) {
            loadBenefits()
        } else {
            ProgramOverviewTracker.trackTierBenefitsOverviewLaunch(!benefitsState.value.isEmpty())
        }
    }


    fun seeAllBenefits() {
        viewModelScope.launch {
            Logger.logDebug(TAG, "seeAllBenefits onCLick triggered")
            TierBenefitsTracker.trackTierBenefitsState("benefitsOverviewWebviewLaunch")
            navigationEvents.emit(
                configRepository.getUrl("tier_benefits_overview")
            )
        }
    }

    companion object {
        private const val TAG = "BenefitsViewModel"
    }
}
