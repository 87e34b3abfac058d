package livedata

import androidx.lifecycle.MutableLiveData
import app.result.ReservationResult
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError

/** Posts that the request is under way. */
fun <T> MutableLiveData<ReservationResult<T>>.postLoading() = postValue(ReservationResult.Loading)

/** Posts the request's value. */
fun <T> MutableLiveData<ReservationResult<T>>.postSuccess(value: T) = postValue(ReservationResult.Success(value))

/** Posts the request's failure. */
fun <T> MutableLiveData<ReservationResult<T>>.postError(error: VelverelError) = postValue(ReservationResult.Failure(error))
