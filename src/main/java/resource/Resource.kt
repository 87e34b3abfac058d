package resource

import androidx.lifecycle.MutableLiveData

/** A value being loaded for a screen: still loading, loaded, or failed with its cause. */
sealed class Resource<out T> {
    object Loading : Resource<Nothing>()
    data class Success<out T>(val data: T) : Resource<T>()
    data class Error(val error: Throwable) : Resource<Nothing>()
}

// Posted, so these may be called from any thread.

fun <T> MutableLiveData<Resource<T>>.setLoading() = postValue(Resource.Loading)

fun <T> MutableLiveData<Resource<T>>.setSuccess(data: T) = postValue(Resource.Success(data))

fun <T> MutableLiveData<Resource<T>>.setError(error: Throwable) = postValue(Resource.Error(error))
