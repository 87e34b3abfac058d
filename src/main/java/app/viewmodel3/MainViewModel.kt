package app.viewmodel3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The Rewards tab's frame: whether its content frame shows. Reselecting the tab shows it again. */
class MainViewModel : ViewModel() {
    private val contentFrameVisibleData = MutableLiveData(true)
    val contentFrameVisible: LiveData<Boolean> = contentFrameVisibleData

    fun refresh() {
        contentFrameVisibleData.value = true
    }
}
