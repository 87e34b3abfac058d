/*
 * loadAll starts two independent coroutines in the injected scope. One requests the profile and,
 * on success, posts this view model instance itself to profileData. The other calls
 * getCachedServiceData and ignores its result. Nothing in this class posts to stateData.
 */
package app.viewmodel3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth.cache.UserRepository
import app.base.BaseViewModel2
import app.util3.Logger
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UserProfileViewModel constructor(
    private val userRepo: UserRepository,
    private val appScope: CoroutineScope
) : BaseViewModel2() {
    /**
     * Declared as LiveData but backed by MutableLiveData, which postLiveData receives.
     */
    private val profileData: LiveData<UserProfileViewModel> = MutableLiveData()
    private val stateData: LiveData<UserProfileViewModel> = MutableLiveData()

    fun getProfileDataHolder(): LiveData<UserProfileViewModel> {
        return profileData
    }

    fun getStateDataHolder(): LiveData<UserProfileViewModel> {
        return stateData
    }

    /**
     * The two launches are not ordered, so either may finish first.
     */
    fun loadAll() {
        loadUserProfile()
        refreshUser()
    }

    private fun refreshUser() {
        // Its lifetime follows appScope, not this view model.
        appScope.launch {
            userRepo.getCachedServiceData()
        }
    }

    private fun loadUserProfile() {
        appScope.launch {
            // On success, the view model itself is posted, not the result payload.
            when (val result = userRepo.getProfile(1)) {
                is OpResult.Successful<*> -> {
                    Logger.logWarning(tag, "getUserProfile: successful")
                    postLiveData(getProfileDataHolder(), this@UserProfileViewModel)
                } // finished successful
                is OpResult.Failure -> {
                    // On failure, nothing is posted, so observers of profileData see no update.
                    Logger.logWarning(tag, "getUserProfile: failure: " + result.error)
                }
            }
        }
    }

    companion object {
        private val tag = UserProfileViewModel::class.java.simpleName
    }
}
