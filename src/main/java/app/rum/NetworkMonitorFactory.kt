/*
 * Builds the touch-interaction listener for network tracking by wiring a metrics collector and a
 * span builder into a NetworkEventTracker, which runs on the caller's coroutine scope, and
 * wrapping that tracker in DefaultTouchUserInteractionListener.
 */
package app.rum

import app.events2.ActionSink
import app.interaction.DefaultTouchUserInteractionListener
import app.interaction.TouchUserInteractionListener
import app.rum.metrics.BasicMetricsProvider
import app.rum.network.NetworkMetricsCollector
import app.rum.network.NetworkRequestFactory
import app.rum.span.NetworkSpanBuilder
import app.rum.span.NetworkSpanEncoder
import app.rum.span.NetworkSpanSerializer
import app.rum.time.Clock
import app.rum.tracking.NetworkEventTracker
import kotlinx.coroutines.CoroutineScope

class NetworkMonitorFactory(
    private val coroutineScope: CoroutineScope,
    private val timeProvider: Clock,
    private val rumEventDispatcher: ActionSink,
    private val metricsProvider: BasicMetricsProvider
) {

    /**
     * Each call builds a new tracker chain; only the four constructor arguments are shared between
     * the listeners it returns.
     */
    fun createNetworkMonitor(): TouchUserInteractionListener {
        val metricsCollector = NetworkMetricsCollector(rumEventDispatcher, metricsProvider, timeProvider)
        val networkEventTracker = NetworkEventTracker(
            coroutineScope,
            NetworkRequestFactory(),
            metricsCollector,
            NetworkSpanBuilder(NetworkSpanEncoder(), NetworkSpanSerializer())
        )

        return DefaultTouchUserInteractionListener(networkEventTracker)
    }
}
