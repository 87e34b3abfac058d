/*
 * Runs an age check when the view model is created, then waits on a config refresh for users who
 * are not minors. The init coroutine holds a lock shared by all instances and asks the repository
 * whether the user is a minor. Non-minors have each pending request wired into two mediators,
 * whose updates funnel into evaluateResults and post one combined result to both.
 */
package app.agecheck

import app.base.BaseViewModel2
import app.config.ConfigRepository
import app.livedata.OperationLiveData
import app.rewards2.AgeCheckRepository
import app.util3.Logger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.errorhandling.genericErrorOpResult
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AgeCheckViewModel() : BaseViewModel2(), KoinComponent {

    private val coreUseCase: ConfigRepository by inject()
    private val repository: AgeCheckRepository by inject()

    /**
     * Must stay declared before pendingRequests, whose init adds it; property initializers run top
     * to bottom.
     */
    private val ageCheckRequest = OperationLiveData(viewModelScope)
    { coreUseCase.refreshConfig() }

    private val pendingRequests = PendingRequests()

    /**
     * Exposed as LiveData but built as a MediatorLiveData, which init casts back to add sources.
     */
    val ageCheckResult: LiveData<OpResult<*>> = MediatorLiveData()
    /**
     * Becomes true only when the repository reports a minor; nothing here sets false.
     */
    val ageCheckState: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    val criticalCallsMediator: MediatorLiveData<OpResult<*>> = CriticalCallsMediator()


    fun cancelPendingRequests() = pendingRequests.cancelAll()

    fun cancelFailedRequests() = pendingRequests.cancelFailed()

    private inner class PendingRequests : ArrayList<OperationLiveData>() {
        init {
            addAll(
                listOf(
                    ageCheckRequest
                )
            )
        }

        // Both methods call refresh(); cancelFailed limits it to requests holding a Failure.
        fun cancelAll() = forEach { it.refresh() }
        fun cancelFailed() =
            forEach { if (it.value is OpResult.Failure) it.refresh() }

        // An empty list counts as complete and successful.
        fun allHaveResults() = isEmpty() || this.all { it.value != null }

        fun allSuccessful() =
            isEmpty() || this.all { it.value is OpResult.Successful }

        fun firstFailed() = this.firstOrNull { it.value is OpResult.Failure }
    }

    init {

        viewModelScope.launch {
            // The lock is in the companion object, so age checks of all instances run one at a
            // time.
            sharedMutex.withLock {
                val isMinor: Boolean? =
                    try {
                        repository.isMinor()
                    }
                    catch (e : Exception) {
                        Logger.logDebug("AgeCheck", "isMinor Exception:$e")
                        null
                    }
                // An exception becomes null, so both outputs get the generic error.
                if (isMinor == null) {
                    criticalCallsMediator.postResult(genericErrorOpResult)
                    ageCheckResult.postResult(genericErrorOpResult)
                }
                else if (isMinor) {
                    // No sources are attached for a minor, so evaluateResults never runs.
                    Logger.logDebug("AgeCheck", "isMinor:$isMinor")
                    ageCheckState.value = true
                }
                else {
                    pendingRequests.forEach {
                        val src = async { it }.await()
                        criticalCallsMediator.addSource(src) { evaluateResults() }
                        (ageCheckResult as MediatorLiveData).addSource(src) { evaluateResults() }
                    }
                }
            }
            // Logs after the lock is released, whichever branch ran.
            Logger.logDebug(
                "Critical",
                "criticalApiCallsList init complete"
            )
        }

    }

    // Publishes the combined outcome once every pending request holds a value.
    private fun evaluateResults() {
        // Example: while the config request is null nothing posts; once it holds Successful, both
        // get Successful(Unit); once it holds a Failure, that Failure posts.
        if (pendingRequests.allHaveResults()) {
            if (pendingRequests.allSuccessful()) {
                criticalCallsMediator.postResult(OpResult.Successful(Unit))
                ageCheckResult.postResult(OpResult.Successful(Unit))
            } else {
                // Falls back to the generic error when no value is a Failure.
                val failureResult =
                    pendingRequests.firstFailed()?.let { it.value as OpResult.Failure? }
                        ?: genericErrorOpResult
                criticalCallsMediator.postResult(failureResult)
                ageCheckResult.postResult(failureResult)
            }
        }
    }

    companion object {
        // Lock shared by all instances.
        private val mutex = Mutex()
        val sharedMutex: Mutex
            get() = mutex
    }

    private inner class CriticalCallsMediator : MediatorLiveData<OpResult<*>>()

}
