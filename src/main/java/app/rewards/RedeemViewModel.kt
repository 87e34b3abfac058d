/*
 * Loads redeemable rewards through an injected loader and exposes loading, error and reward lists
 * as state flows, plus one-shot events for opening a URL or navigating. onRefresh is the entry
 * point and reloads only when there is an error or nothing to show. onActionClicked routes a
 * tapped action either to in-app navigation or to the URL stream.
 */
package app.rewards

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel2
import app.flags.SessionStore
import app.rewards2.RedeemInfoLoader
import app.session.AnalyticsTracker
import com.velverel.playbytr.responses.ConfigResponse
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.privinix.domain.redeem.RedeemInfoModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RedeemViewModel : BaseViewModel2(), KoinComponent {

    companion object

    private val redeemInfoLoader: RedeemInfoLoader by inject()
    private val sessionStore: SessionStore by inject()
    private val _showError = MutableStateFlow(false)
    val showError: StateFlow<Boolean> = _showError

    /**
     * Starts true so the screen shows loading until the first refresh finishes.
     */
    private val _loading = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = _loading

    private val _rewards = MutableStateFlow<List<RedeemInfoModel>>(emptyList())
    val rewards: StateFlow<List<RedeemInfoModel>> = _rewards
    /**
     * With no replay, an event emitted while nothing collects is dropped.
     */
    private val _sharedUrlEvents = MutableSharedFlow<String>()
    val urlEvents = _sharedUrlEvents

    private val _sharedNavigateEvents = MutableSharedFlow<Unit>()
    val navigateEvents = _sharedNavigateEvents

    private fun getMdcUrl() = ConfigResponse.getMdcUrl(
        velverelSharedPrefs = sessionStore,
    )

    /**
     * A failure sets the error flag but leaves earlier rewards in place; loading is cleared after
     * either outcome.
     */
    private fun refreshRewards() {
        viewModelScope.launch {
            _loading.emit(true)
            val result = redeemInfoLoader.loadRedeemInfo()
            when (result) {
                is OpResult.Failure -> {
                    _showError.emit(true)
                }
                is OpResult.Successful -> {
                    _showError.emit(false)
                    // Entries with a blank name or description are dropped, so three items where
                    // one has a blank description emit two; null data emits an empty list.
                    _rewards.emit(result.getSuccessData()?.filter { it.name.isNotBlank() && it.description.isNotBlank() } ?: emptyList())
                }
            }
            // Reports on the unfiltered loader data, so items all dropped by the filter still
            // count as non-empty.
            AnalyticsTracker.ProgramOverviewTracker.trackRedeemLaunch(result.getSuccessData()?.isNotEmpty() ?: false)
            _loading.emit(false)
        }
    }

    fun onActionClicked(actionUrl: String, actionName: String) {
        viewModelScope.launch {
            AnalyticsTracker.RedemptionTracker.trackRedemptionLearnMore(actionName)
            // An action whose URL equals the configured one becomes a navigate event instead of a
            // URL event.
            if (actionUrl == getMdcUrl()) {
                _sharedNavigateEvents.emit(Unit)
                return@launch
            }
            _sharedUrlEvents.emit(actionUrl)
        }
    }

    fun onRefresh() {
        // Reload only when there is nothing valid to show; otherwise just report the launch.
        if (_showError.value || _rewards.value.isEmpty()) {
            refreshRewards()
        } else {
            AnalyticsTracker.ProgramOverviewTracker.trackRedeemLaunch(_rewards.value.isNotEmpty())

        }
    }

}
