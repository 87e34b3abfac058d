/*
 * Merges three boolean sources into one banner flag: the outage state, whether a network exists,
 * and a manual override. Each change in any source recomputes the flag through isBannerNeeded.
 * Calling enableOverride hides the banner, and the override stays set until the network comes back
 * or the outage ends. bannerText picks the message that matches the current condition.
 */
package app.viewmodel3

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.base.BaseViewModel
import app.network2.NetworkMonitor
import app.resources2.StringResources

class NetworkStatusViewModel(app: Application, private val networkStateRepo: NetworkMonitor) :
    BaseViewModel(app) {
    private val application = app
    /**
     * Only this class writes the mediator, and networkStatus exposes it read-only.
     */
    private val mediatorState = MediatorLiveData<Boolean>()
    val networkStatus: LiveData<Boolean> = mediatorState
    /**
     * While true, this suppresses the banner; it starts false.
     */
    private val manualOverride = MutableLiveData(false)

    init {
        // The !! in each source callback means a null emission from any source throws.
        mediatorState.addSource(networkStateRepo.outageStatus, FunctionObserver { state: Boolean? ->
            onOfflineChanged(
                mediatorState,
                state!!
            )
        })
        mediatorState.addSource(networkStateRepo.hasNetwork, FunctionObserver { value: Boolean? ->
            onOnlineChanged(
                mediatorState,
                value!!
            )
        })
        // Setting the override to true forces the flag to false. Setting it to false changes
        // nothing here, because the callers that clear it recompute the flag themselves.
        mediatorState.addSource(manualOverride, FunctionObserver { overrd: Boolean? ->
            resetStatus(
                mediatorState,
                overrd!!
            )
        })
    }

    private fun resetStatus(mediator: MediatorLiveData<Boolean>, override: Boolean) {
        if (override) {
            mediator.value = false
        }
    }

    /**
     * Regaining a network clears the override, so a later loss shows the banner again.
     */
    private fun onOnlineChanged(mediator: MediatorLiveData<Boolean>, value: Boolean) {
        if (value) {
            manualOverride.value = false
        }
        mediator.value = isBannerNeeded()
    }

    /**
     * When the outage ends (state is false), the override is cleared for the same reason.
     */
    private fun onOfflineChanged(mediator: MediatorLiveData<Boolean>, state: Boolean) {
        if (!state) {
            manualOverride.value = false
        }
        mediator.value = isBannerNeeded()
    }

    /**
     * With the override false and hasNetwork false, the result is true. With the override true,
     * the result is always false. A source that has not emitted yet (null) counts as neither
     * offline nor in outage.
     */
    private fun isBannerNeeded(): Boolean {
        return manualOverride.value == false &&
               (networkStateRepo.hasNetwork.value == false ||
                networkStateRepo.outageStatus.value == true)
    }

    /**
     * The no-network text wins whenever hasNetwork is false; otherwise, including when it is null,
     * the outage text is used.
     */
    val bannerText: String
        get() {
        return application.getString(
            if (networkStateRepo.hasNetwork.value == false)
                StringResources.noNetworkText
            else
                StringResources.outageText)
    }

    fun enableOverride() {
        manualOverride.value = true
    }

    /**
     * Equality and hash delegate to the wrapped function.
     */
    private class FunctionObserver(private val function: (Boolean?) -> Unit) : Observer<Boolean?> {
        override fun onChanged(value: Boolean?) {
            function(value)
        }

        override fun equals(other: Any?): Boolean {
            if (other !is FunctionObserver) {
                return false
            }
            return function == other.function
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }
}
