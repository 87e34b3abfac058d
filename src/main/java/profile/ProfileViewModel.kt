package profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velverel.playbytr.account.model.RequiredEditProfilePrefs
import com.velverel.playbytr.auth.repo.UserRepository
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import state.UpdateState

/**
 * The account info screen: the guest's addresses and mobile number as the backend holds them, and
 * their update through [UserRepository.updateProfile].
 */
class ProfileViewModel(private val userRepository: UserRepository) : ViewModel() {
    private val _profile = MutableLiveData<RequiredEditProfilePrefs>()
    val profile: LiveData<RequiredEditProfilePrefs> = _profile
    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading
    private val _errors = MutableLiveData<VelverelError>()
    val errors: LiveData<VelverelError> = _errors
    private val _updateState = MutableLiveData<UpdateState>()
    val updateState: LiveData<UpdateState> = _updateState
    /** Posted when a save is asked with nothing changed, so nothing is sent. */
    private val _successEventState = MutableLiveData<Unit>()
    val successEventState: LiveData<Unit> = _successEventState
    private var loadJob: Job? = null

    init {
        // The profile is read from the backend, not the cache, so the screen shows the saved edit.
        loadJob = viewModelScope.launch {
            _loading.value = true
            when (val result = userRepository.getProfileInfo(1, bypassCache = true)) {
                is OpResult.Successful -> _profile.value = userRepository.buildEditProfilePrefs(result.data)
                is OpResult.Failure -> _errors.value = result.error
            }
            _loading.value = false
        }
    }

    fun save(edited: RequiredEditProfilePrefs) {
        if (edited == _profile.value) {
            _successEventState.value = Unit
            return
        }
        _updateState.value = UpdateState.Saving
        viewModelScope.launch {
            _loading.value = true
            when (val result = userRepository.updateProfile(edited)) {
                is OpResult.Successful -> {
                    _profile.value = edited
                    _updateState.value = UpdateState.Success
                }
                is OpResult.Failure -> _updateState.value = UpdateState.Failure(result.error)
            }
            _loading.value = false
        }
    }

    /** The screen's view is gone: a load still running is dropped. */
    fun onDestroy() {
        loadJob?.cancel()
    }
}
