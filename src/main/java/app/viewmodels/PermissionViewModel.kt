/*
 * Handles location-permission choices: postEvent hands a LocationPermissionEvent to the events
 * LiveData through the app.livedata postEvent extension, while launchChoice and
 * trackOnboardingFlow report analytics on ioDispatcher in the injected appScope, unaffected by
 * this view model being cleared.
 */
package app.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.livedata.ResultWrapper
import app.livedata.postEvent
import app.session.AnalyticsTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class PermissionViewModel(
    private val app: Application,
    private val appScope: CoroutineScope,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO,
) : AndroidViewModel(app) {

    private val events: MutableLiveData<ResultWrapper?> = MutableLiveData()
    /**
     * Exposes the mutable backing LiveData directly, so other code can write to it too.
     */
    val getEvents: MutableLiveData<ResultWrapper?> get() = events

    fun postEvent(event: LocationPermissionEvent) {
        events.postEvent(event)
    }

    fun launchChoice(
        retriggerSource: Int,
        event: LocationPermissionEvent,
        btnTxt: String
    ) {
        appScope.launch(ioDispatcher) {
            // Only LocationPermissionEvent.Allow is reported as true; any other event is sent as
            // false.
            AnalyticsTracker.PermissionTracker.trackLocationPermissionPrompt(
                (event == LocationPermissionEvent.Allow),
                btnTxt,
                retriggerSource
            )
        }
    }

    fun trackOnboardingFlow(granted: Boolean) {
        appScope.launch(ioDispatcher) {
            // The source label is fixed to onboardingFlow for every call.
            AnalyticsTracker.PermissionTracker.trackLocationPermissionRequest(
                granted,
                "onboardingFlow"
            )
        }
    }
}
