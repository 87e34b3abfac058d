package app.livedata

import androidx.lifecycle.LiveData
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

// Runs emitOperation in the given scope and holds its result.
class OperationLiveData(private val scope: CoroutineScope, private val emitOperation: suspend  () -> OpResult<*>) :
    LiveData<OpResult<*>?>() {

    private var job: Job? = null

    /**
     * The operation launches as soon as the object is built, before any observer attaches.
     */
    init {
        collectOperation()
    }

    fun refresh() {
        postValue(null)
        // Any earlier run is cancelled before the new one starts.
        collectOperation()
    }

    private fun collectOperation() {
            job?.cancel()
            job = scope.launch(Dispatchers.IO) {
                val results = emitOperation.invoke()
                if (isActive) postValue(results)
            }
    }

}
