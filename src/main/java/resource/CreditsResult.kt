package resource

import com.velverel.playbytr.account.model.RewardCreditsHistoryResponse

/** The reward credits history being loaded for its screen: still loading, loaded, or failed with its cause. */
sealed class CreditsResult {
    object Loading : CreditsResult()
    data class Success(val data: RewardCreditsHistoryResponse) : CreditsResult()
    data class Error(val error: Throwable) : CreditsResult()
}
