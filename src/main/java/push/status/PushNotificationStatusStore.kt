/*
 * Keeps the latest PushNotificationStatus in a StateFlow and passes new values to registered
 * listeners on the listener dispatcher, Main by default. updateStatus writes the flow, and a
 * collector launched at construction calls the listeners.
 */
package push.status

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

class PushNotificationStatusStore @JvmOverloads constructor(
    initialValue: PushNotificationStatus,
    listenerDispatcher: CoroutineDispatcher = Dispatchers.Main
) {

    private val scope = CoroutineScope(listenerDispatcher + SupervisorJob())

    private val mutableState = MutableStateFlow(initialValue)

    val state: StateFlow<PushNotificationStatus> = mutableState

    val listeners = CopyOnWriteArrayList<PushNotificationStatusListener>()

    /**
     * Written only inside the collector; once true, even a status equal to the initial value
     * reaches listeners.
     */
    private var initialized = false

    init {
        scope.launch {
            // StateFlow skips values equal to the current one and can conflate rapid updates. For
            // example, initial A followed by updates B then A gives listeners B and then A.
            state.collect { status ->
                // The initial value is not reported until something has been reported once
                if (!initialized && status == initialValue) return@collect
                // Listeners added after a value was delivered do not receive it; they see only
                // later changes.
                listeners.forEach { it.onStatusChanged(status) }
                initialized = true
            }
        }
    }

    fun updateStatus(status: PushNotificationStatus) {
        mutableState.value = status
    }
}
