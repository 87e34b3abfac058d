/*
 * Handles the user's notification-consent choice: postEvent publishes it to the events LiveData
 * for the UI, while launchChoice and trackOnboardingFlow send analytics on ioDispatcher inside the
 * injected appScope, so clearing this view model does not cancel those calls.
 */
package app.viewmodels

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel2
import app.livedata.ResultWrapper
import app.session.AnalyticsTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ConsentViewModel(
    private val appScope: CoroutineScope,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO,
) : BaseViewModel2() {

    private val events: MutableLiveData<ResultWrapper?> = MutableLiveData()
    /**
     * Returns the mutable backing LiveData itself, so callers can also set values on it.
     */
    val getEvents: MutableLiveData<ResultWrapper?> get() = events

    fun postEvent(event: ConsentChoice) {
        publishEvent(events, event)
    }

    fun launchChoice(
        retriggerSource: Int,
        event: ConsentChoice,
        btnTxt: String
    ) {
        appScope.launch(ioDispatcher) {
            // Only ConsentChoice.Sure is reported as acceptance; every other choice is sent as
            // false.
            AnalyticsTracker.PermissionTracker.trackNotificationPermissionPrompt(
                (event == ConsentChoice.Sure),
                btnTxt,
                retriggerSource,
            )
        }
    }

    fun trackOnboardingFlow(granted: Boolean) {
        appScope.launch(ioDispatcher) {
            AnalyticsTracker.PermissionTracker.trackNotificationPermissionRequest(
                granted,
                "onboardingFlow"
            )
        }
    }
}
