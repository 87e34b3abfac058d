/*
 * Builds the tier data in one pass: the config's tier list sorted by TierComparator and the
 * guest's earned tier, each mapped to the account Tier model. openTierBenefits posts the config's
 * URL to urlState.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.config.ConfigRepository
import app.flags.SessionStore
import app.rewards2.LoyaltyInfoRepository
import com.velverel.playbytr.account.model.Tier
import com.velverel.playbytr.account.ui.TierData
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.responses.ConfigResponse
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import tiers.TierComparator
import viewmodel.toAccountModel
import com.velverel.playbytr.privinix.data.network.Tier as ProgrammeTier

/** The programme's tiers from the lowest, with the signed-in guest's own; the tier benefits page to open. */
class MyBenefitsViewModel(
    private val configRepository: ConfigRepository,
    private val loyaltyInfoRepository: LoyaltyInfoRepository,
    private val authRepository: AuthRepository,
    private val sessionStore: SessionStore,
) : ViewModel() {
    private val url = MutableLiveData<String>()

    private val tiers: LiveData<OpResult<Any?>> = liveData {
        emit(when (val result = configRepository.getTierList()) {
            is OpResult.Successful<*> -> {
                // Items that are not programme tiers are dropped before sorting, so a list with
                // none gives an empty tier list rather than a failure.
                val tiers = (result.data as List<*>).filterIsInstance<ProgrammeTier>().sortedWith(TierComparator())
                // The loyalty load runs only after the tier list succeeds; earnedTier may be null,
                // and then TierData gets null for the guest's tier.
                val userTier = loyaltyInfoRepository.loadLoyaltyInfo(authRepository.isLoggedIn()).earnedTier
                OpResult.Successful(TierData(tiers.map { it.toAccountModel<Tier>() }, userTier?.toAccountModel<Tier>()))
            }
            is OpResult.Failure -> result
        })
    }

    fun tierState(): LiveData<OpResult<Any?>> = tiers

    fun urlState(): LiveData<String> = url

    fun openTierBenefits() {
        // When the config has no URL, url keeps its previous value and observers hear nothing.
        ConfigResponse.getTierBenefitsUrl(sessionStore)?.let { url.value = it }
    }
}
