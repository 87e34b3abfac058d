package app.livedata

import androidx.lifecycle.LiveData
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Runs emitOperation in the given scope and holds its result.
class OperationLiveData(private val scope: CoroutineScope, private val emitOperation: suspend  () -> OpResult<*>) :
    LiveData<OpResult<*>?>() {

    /**
     * The operation launches as soon as the object is built, before any observer attaches.
     */
    init {
        collectOperation()
    }

    fun refresh() {
        postValue(null)
        // Earlier launches are not cancelled here, so each refresh adds another run.
        collectOperation()
    }

    private fun collectOperation() {
            scope.launch(Dispatchers.IO) {
                val results = emitOperation.invoke()
                postValue(results)
            }
    }

}
