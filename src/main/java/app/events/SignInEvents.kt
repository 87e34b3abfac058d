package app.events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Announces each successful sign-in, with its time in epoch milliseconds, to whoever collects. */
object SignInEvents {
    private val signIns = MutableSharedFlow<Long>(extraBufferCapacity = 1)
    val events: SharedFlow<Long> = signIns

    fun onSignIn() {
        signIns.tryEmit(System.currentTimeMillis())
    }
}
