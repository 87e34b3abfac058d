package app.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Base for view models that need the Application (resources, system services). */
abstract class BaseViewModel(app: Application) : AndroidViewModel(app) {

    /** Posts the value to the main thread, from any thread. */
    protected fun <T> postValue(liveData: LiveData<T>, value: T) {
        (liveData as MutableLiveData<T>).postValue(value)
    }

    /** Posts the value to the main thread, from any thread. */
    protected fun <T> MutableLiveData<T>.postValueAlt(value: T) = postValue(value)
}
