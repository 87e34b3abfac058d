/*
 * Exposes the rewards API's ways to redeem as one LiveData: a success has each item mapped to
 * RedeemInfo, and a failure passes through as it is.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.rewards.repo.RewardsNetworkApi
import com.velverel.playbytr.account.model.RedeemInfo
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult

/** The ways to redeem credits, from the rewards programme's list (cached a day). */
class RedeemViewModel(private val rewardsApi: RewardsNetworkApi) : ViewModel() {
    /**
     * The liveData block starts only once an observer is active, so the fetch waits for the
     * screen.
     */
    val redeemResult: LiveData<OpResult<List<RedeemInfo>>> = liveData {
        emit(when (val result = rewardsApi.getHowToRedeemInfo()) {
            is OpResult.Successful<*> -> OpResult.Successful((result.data as List<*>).map { it!!.toAccountModel<RedeemInfo>() })
            is OpResult.Failure -> result
        })
    }
}
