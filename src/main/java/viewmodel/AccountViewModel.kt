package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The account activity's shared state: whether one of its screens is loading (its progress overlay). */
class AccountViewModel : ViewModel() {
    private val loading = MutableLiveData(false)

    fun loadingState(): LiveData<Boolean> = loading

    fun setLoadingAccountInfo(isLoading: Boolean) {
        loading.value = isLoading
    }
}
