package app.livedata

import androidx.lifecycle.MutableLiveData
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError

// A call's progress on a LiveData: null while it runs, then its OpResult. Posted, so these may be
// called from any thread.

fun MutableLiveData<OpResult<*>>.setLoading() = postValue(null)

fun MutableLiveData<OpResult<*>>.setSuccess(data: Any?) = postValue(OpResult.Successful(data))

fun MutableLiveData<OpResult<*>>.setFailure(error: VelverelError) = postValue(OpResult.Failure(error))
