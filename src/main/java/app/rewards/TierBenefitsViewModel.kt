/*
 * Drives the earning credits screen: one load coroutine first publishes a parenthesised list of
 * public tier names, then fetches earn info, filters it through EarnUtils and exposes it with
 * error and loading flags as StateFlows. Analytics record whether the filtered data is non-empty.
 * As in the benefits screen, the loader is private and runs only through retry, which reloads
 * after an error or an empty result.
 */
package app.rewards

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel2
import app.rewards2.EarnInfoRepository
import app.rewards2.TierFetcher
import app.session.AnalyticsTracker.ProgramOverviewTracker
import app.util3.EarnUtils
import app.util3.toTitleCase
import com.velverel.playbytr.privinix.domain.earn.EarnInfoModel
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.privinix.data.network.Tier
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TierBenefitsViewModel : BaseViewModel2(), KoinComponent {

    private val benefitsRepository: EarnInfoRepository by inject()
    private val tierFetcher: TierFetcher by inject()

    private val errorState = MutableStateFlow(false)
    val errorStateFlow: StateFlow<Boolean> = errorState

    private val loadingState = MutableStateFlow(true)
    val loadingStateFlow: StateFlow<Boolean> = loadingState

    private val tiersState = MutableStateFlow<List<EarnInfoModel>>(emptyList())
    val tiersStateFlow: StateFlow<List<EarnInfoModel>> = tiersState

    private val tierNamesState = MutableStateFlow("")
    val tierNamesStateFlow: StateFlow<String> = tierNamesState

    private fun loadTiers() {
        viewModelScope.launch {
            loadingState.emit(true)
            // Comparing with true drops tiers whose flag is false or null; the names are published
            // before earn info is requested, so they can show while loading continues.
            val publicTiers = tierFetcher.fetchTiers().filter { it.isPublic == true }
            tierNamesState.emit(formatTierNames(publicTiers))
            val tiers = benefitsRepository.fetchEarnInfo().let {
                when (it) {
                    is OpResult.Failure -> {
                        // A failure keeps the previous tier list and only sets the error flag.
                        errorState.emit(true)
                    }

                    is OpResult.Successful -> {
                        errorState.emit(false)
                        val filteredList = it.getSuccessData()?.let { earnInfo ->
                            with(EarnUtils) { earnInfo.toList().filterEarnInfo() }
                        } ?: emptyList()
                        tiersState.emit(filteredList)
                    }
                }
                // Filters a second time so the tracked flag reflects the same filtered list that
                // was published, or null after a failure.
                it.getSuccessData()?.let { earnInfo ->
                    with(EarnUtils) { earnInfo.toList().filterEarnInfo() }
                }
            }
            ProgramOverviewTracker.trackEarningCreditsLaunch(!tiers.isNullOrEmpty())
            loadingState.emit(false)
        }
    }

    // call the loadTiers() function for retry it
    fun retry() {
        // On the first call the error flag is false and the list is empty, so this branch loads.
        if (errorState.value || tiersState.value.isEmpty()) {
            loadTiers()
        } else {
            ProgramOverviewTracker.trackEarningCreditsLaunch(!tiersState.value.isEmpty())
        }
    }

    /**
     * Joins names with commas and puts "or" before the last one when there are several: A, B, C
     * gives "(A, B, or C)", a single A gives "(A)", and an empty list gives "()".
     */
    fun formatTierNames(tiers: List<Tier>): String {
        var tierNamesString = "("
        tiers.forEachIndexed { index, tier ->
            val tierName = tier.name?.toTitleCase()
            when {
                index == tiers.lastIndex && tiers.size > 1 -> {
                    tierNamesString += "or $tierName"
                }

                else -> {
                    tierNamesString += tierName
                }
            }
            if (tiers.size > 1 && index != tiers.lastIndex) {
                tierNamesString += ", "
            }
        }
        tierNamesString += ")"
        return tierNamesString
    }

    companion object
}
