/*
 * Fetches the ways to earn once an observer is active. On success it wraps the items, mapped to
 * EarnInfo, with the earn disclaimer string into a HowToEarnViewState; a failure passes through
 * unchanged.
 */
package viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.rewards.repo.RewardsNetworkApi
import com.velverel.playbytr.R
import com.velverel.playbytr.account.model.EarnInfo
import com.velverel.playbytr.account.model.HowToEarnViewState
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import viewmodel.toAccountModel

/** The ways to earn credits, from the rewards programme's list (cached a day), with the programme's note. */
class HowToEarnViewModel(application: Application, private val rewardsApi: RewardsNetworkApi) : AndroidViewModel(application) {
    private val state: LiveData<OpResult<Any?>> = liveData {
        emit(when (val result = rewardsApi.getHowToEarnInfo()) {
            is OpResult.Successful<*> -> OpResult.Successful(HowToEarnViewState(
                (result.data as List<*>).map { it!!.toAccountModel<EarnInfo>() },
                getApplication<Application>().getString(R.string.account_earn_disclaimer),
            ))
            is OpResult.Failure -> result
        })
    }

    /**
     * Typed as OpResult<Any?>, so an observer must cast a success's data to HowToEarnViewState
     * itself.
     */
    fun viewState(): LiveData<OpResult<Any?>> = state
}
