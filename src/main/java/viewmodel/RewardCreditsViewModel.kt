package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velverel.playbytr.auth.repo.UserRepository
import java.time.YearMonth
import resource.CreditsResult
import resource.Resource

/**
 * The signed-in guest's reward credits earned and redeemed this month, from the backend. Loading
 * ends before the result is handed on.
 */
class RewardCreditsViewModel(userRepository: UserRepository) : ViewModel() {
    private val loadingState = MutableLiveData(true)
    val loading: LiveData<Boolean> = loadingState
    val credits: LiveData<CreditsResult> = MediatorLiveData<CreditsResult>().apply {
        addSource(userRepository.getRewardCreditsHistory(YearMonth.now(), emptyMap())) {
            loadingState.value = it is Resource.Loading
            value = when (it) {
                is Resource.Loading -> CreditsResult.Loading
                is Resource.Success -> CreditsResult.Success(it.data)
                is Resource.Error -> CreditsResult.Error(it.error)
            }
        }
    }
}
