package app.base

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ReservationResult
import app.livedata.ResultWrapper

/**
 * Base for view models that expose read-only [LiveData] backed by [MutableLiveData] and publish to
 * them through these helpers, from the main thread or from a background dispatcher.
 */
abstract class BaseViewModel2 : ViewModel() {

    /** Fires a signal [LiveData] that carries no value. */
    protected fun callLiveData(liveData: LiveData<Unit>) = setLiveData(liveData, Unit)

    /** Sets the value at once on the main thread; from any other thread it is posted. */
    protected fun <T> setLiveData(liveData: LiveData<T>, value: T) {
        val target = liveData as MutableLiveData<T>
        if (Looper.myLooper() == Looper.getMainLooper()) target.value = value else target.postValue(value)
    }

    /** Posts the value to the main thread. */
    protected fun <T> postLiveData(liveData: LiveData<T>, value: T) {
        (liveData as MutableLiveData<T>).postValue(value)
    }

    /** Posts a result to this [LiveData] from any thread. */
    protected fun <T> LiveData<T>.postResult(value: T) = postLiveData(this, value)

    /** Publishes a one-time event, wrapped so that each observer handles it once. */
    protected fun publishEvent(liveData: LiveData<ResultWrapper?>, event: Any) =
        setLiveData(liveData, ResultWrapper(event))

    /** Publishes the featured activity cards; null clears them. */
    protected fun <T> publishActivities(liveData: LiveData<ArrayList<T>>, cards: List<T>?) =
        postLiveData(liveData, ArrayList(cards.orEmpty()))

    /** Publishes the featured event or restaurant cards; null clears them. */
    protected fun <T> publishEventsOrRestaurants(liveData: LiveData<ArrayList<T>>, cards: List<T>?) =
        postLiveData(liveData, ArrayList(cards.orEmpty()))
    /** Marks a request under way, its success and its error on the request's [LiveData]. */
    protected fun showLoading(liveData: LiveData<ReservationResult>) = setLiveData(liveData, ReservationResult.Loading)
    protected fun showSuccess(liveData: LiveData<ReservationResult>, value: Any?) = setLiveData(liveData, ReservationResult.Success(value))
    protected fun showError(liveData: LiveData<ReservationResult>, error: Throwable) = setLiveData(liveData, ReservationResult.Error(error))
}
