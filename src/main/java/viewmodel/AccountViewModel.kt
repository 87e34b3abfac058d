package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The account screens' activity state: whether they are loading, which the activity shows as its
 * progress overlay. Not loading until a screen says so.
 */
class AccountViewModel : ViewModel() {
    private val loading = MutableLiveData(false)

    fun loadingState(): LiveData<Boolean> = loading

    fun setLoadingAccountInfo(isLoading: Boolean) {
        loading.value = isLoading
    }
}
