/*
 * Assembles a ViewTracker from a ViewTrackerImpl and a LifecycleEvents instance that share one
 * clock, dispatcher and metrics provider, and passes the application through to it.
 */
package app.rum

import android.app.Application
import app.events2.ActionSink
import app.rum.frame.FrameTimeTracker
import app.rum.metrics.BasicMetricsProvider
import app.rum.time.Clock
import app.rum.view.LifecycleEvents
import app.rum.view.ViewTracker
import app.rum.view.ViewTrackerImpl

class ViewTrackingFactory(
    private val timeProvider: Clock,
    private val application: Application,
    private val rumEventDispatcher: ActionSink,
    private val provider: BasicMetricsProvider
) {

    fun createViewTracker(): ViewTracker {
        val lifecycleEvents = LifecycleEvents(timeProvider, rumEventDispatcher, provider)

        // appState is a lambda, so the implementation reads the lifecycle state from
        // lifecycleEvents on each call instead of a value captured at build time.
        val viewTracker = ViewTrackerImpl(
            timeProvider = timeProvider,
            frameTimeTracker = FrameTimeTracker(),
            eventDispatcher = rumEventDispatcher,
            metricsProvider = provider,
            appState = { lifecycleEvents.appState() }
        )

        return ViewTracker(viewTracker, lifecycleEvents, application)
    }
}
