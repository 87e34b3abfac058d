/*
 * Creates and owns the RUM agent graph for the process: the constructor builds storage, the
 * network data client, event dispatch, throttling, web, view and network tracking and crash
 * reporting, and the RumLifecycle companion holds the single live instance. Property initializers
 * run first, in declaration order, and take storage, batch sending and time sources from
 * AgentCore. The init block then wires the components so that each one receives the shared
 * dispatcher, registry and metrics holder built before it. Background work runs on one IO scope,
 * which shutdownComponents cancels last.
 */
package app.rum

import android.app.Application
import app.comm.DataClient
import app.events2.ActionSink
import app.events2.DefaultActionSink
import app.events2.DefaultEventListener
import app.events2.DefaultEventSinkRegistry
import app.events2.EventListener
import app.events2.OneAgentConfiguration
import app.interaction.TouchUserInteractionListener
import app.rum.batch.BatchSender
import app.rum.bridge.DefaultMetricsReporter
import app.rum.bridge.DefaultPersistence
import app.rum.bridge.DefaultViewTouchCallback
import app.rum.bridge.EventStoreFactory
import app.rum.bridge.LocalStore
import app.rum.connectivity.ConnectivityChecker
import app.rum.connectivity.DefaultConnectivityChecker
import app.rum.core.AgentCore
import app.rum.crash.CrashReporter
import app.rum.log.DtxLogger
import app.rum.metrics.BasicMetricsProvider
import app.rum.metrics.SdkEnvironment
import app.rum.replay.Persistence
import app.rum.server.MetricsReporter
import app.rum.server.ServerConfigListener
import app.rum.session.SessionManager
import app.rum.sink.EventSinkRegistry
import app.rum.storage.EventStorage
import app.rum.storage.StorageSink
import app.rum.throttle.Throttler
import app.rum.time.Clock
import app.rum.timing.ClockSync
import app.rum.timing.EventCheckpoint
import app.rum.view.ViewTracker
import app.rum.web.WebRequestTracker
import app.touch.ViewTouchCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import network.client.ApiClientFactory
import okhttp3.Call
import java.io.IOException

/**
 * The constructor is private, so instances come only from RumLifecycle.initialize.
 */
class RumBootstrap private constructor(
    oneAgentConfiguration: OneAgentConfiguration,
    timeProvider: Clock,
    legacyServerConfigurationListener: ServerConfigListener,
    factory: Call.Factory?,
    application: Application,
    basicMetricsProvider: SdkEnvironment,
    secondGenServiceLocator: TimerProvider
) {
    /**
     * Passed to AgentCore, ApiClientFactory, Throttler, DefaultEventListener and the network
     * monitor; cancelling it in shutdownComponents cancels any coroutines still running in it.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private val crashReporter: CrashReporter
    /**
     * Kotlin runs property initializers in declaration order, so agentCore must stay above the
     * properties that call its factory methods; if it were declared below them, those calls would
     * find it still unassigned.
     */
    private val agentCore: AgentCore = AgentCore(application, scope)
    private val applicationState: ConnectivityChecker = DefaultConnectivityChecker(application)
    private val timerProvider: EventCheckpoint = agentCore.createDataSource()
    private val eventStorage: EventStorage = agentCore.createEventStorage()
    private val storageSink: StorageSink = agentCore.createStorageSink()
    private val agentCoreFeatures: DataClient
    private val clockSync: ClockSync = ClockSync(
        oneAgentConfiguration.serverRegion(),
        oneAgentConfiguration.clientRegion()
    )
    private val batchSender: BatchSender = agentCore.createBatchSender()
    private val basicMetricsHolder: BasicMetricsProvider

    /**
     * These module-visible entry points are all assigned in the init block below.
     */
    internal val eventDispatcher: LocalStore
    internal val logReporter: ViewTouchCallback
    internal val sessionReplayBridge: Persistence
    internal val rumDispatcher: ActionSink
    internal val rumEventSource: EventListener
    internal val serverConfig: MetricsReporter

    private val webRequestTracker: WebRequestTracker
    private val userActionTracker: SessionManager
    private val eventSinkRegistry: EventSinkRegistry
    private val networkMonitor: TouchUserInteractionListener
    private val viewTracker: ViewTracker
    private val throttler: Throttler

    init {
        val serverId = oneAgentConfiguration.appId()
        val eventStoreFactory = EventStoreFactory(legacyServerConfigurationListener, eventStorage, batchSender)
        val apiClientFactory = ApiClientFactory(
            factory,
            timeProvider,
            serverId,
            timerProvider,
            clockSync,
            eventStoreFactory,
            scope,
            applicationState
        )
        agentCoreFeatures = apiClientFactory.createDataClient()
        // The lambda asks applicationState for connectivity each time it is called, so the holder
        // reports the current state rather than the state at startup.
        basicMetricsHolder = BasicMetricsProvider(basicMetricsProvider) { applicationState.getConnectivityState() }
        // The same registry instance goes to both LocalStore and DefaultActionSink, so both work
        // on one set of sinks.
        eventSinkRegistry = DefaultEventSinkRegistry()
        eventDispatcher = LocalStore(basicMetricsProvider, eventSinkRegistry)
        crashReporter = CrashReporter(eventDispatcher, application, oneAgentConfiguration)
        // The callback logs the dropped-event count together with the configured maxEvents limit,
        // reading the limit from the configuration again on each call.
        throttler = Throttler(
            timeProvider,
            oneAgentConfiguration.maxEvents(),
            60,
            60,
            scope
        ) { droppedEvents -> secondGenServiceLocator.getLogger().log(
            "EventThrottlingGrail",
            "Dropped $droppedEvents events, current limit: " + oneAgentConfiguration.maxEvents()
        ) }
        // the fifth constructor parameter keeps its default value
        rumDispatcher = DefaultActionSink(
            oneAgentConfiguration,
            timeProvider,
            timerProvider,
            basicMetricsHolder,
            eventSinkRegistry = eventSinkRegistry,
            eventStorage = eventStorage,
            batchSender = batchSender,
            throttler = throttler
        )
        // the third constructor parameter keeps its default value
        webRequestTracker = WebRequestTracker(
            application,
            timeProvider,
            rumDispatcher = rumDispatcher,
            basicMetricsProvider = basicMetricsProvider,
            timerProvider = agentCore.createTimerProvider(),
            capturePolicy = oneAgentConfiguration.capturePolicy(),
            sessionPolicy = oneAgentConfiguration.sessionPolicy()
        )

        // The session tracker comes from webRequestTracker, so that tracker must be built first;
        // DefaultEventListener then receives it along with the data client, storage and clock
        // sync.
        userActionTracker = webRequestTracker.createUserActionTracker()
        rumEventSource = DefaultEventListener(agentCoreFeatures, userActionTracker, timerProvider, eventStorage, storageSink, clockSync, scope)
        serverConfig = DefaultMetricsReporter(agentCoreFeatures)

        // View tracking and the network monitor below share rumDispatcher and basicMetricsHolder,
        // so their events pass through the same dispatcher and its throttler.
        viewTracker = ViewTrackingFactory(timeProvider, application, rumDispatcher, basicMetricsHolder)
            .createViewTracker()
        sessionReplayBridge = DefaultPersistence(viewTracker)

        networkMonitor = NetworkMonitorFactory(scope, timeProvider, rumDispatcher, basicMetricsHolder).createNetworkMonitor()
        logReporter = DefaultViewTouchCallback(networkMonitor)

        // Crash reporting starts only after every other property has been assigned.
        crashReporter.start()
    }

    @Throws(IOException::class)
    private fun shutdownComponents() {
        crashReporter.stop()
        // The nested finally blocks make agentCore.close run even when the data client's shutdown
        // throws, and scope.cancel run even when close throws; an exception from a later step
        // replaces an earlier one on its way to tearDown.
        try {
            agentCoreFeatures.shutdown()
        } finally {
            try {
                agentCore.close()
            } finally {
                scope.cancel()
            }
        }
    }

    companion object RumLifecycle {
        /**
         * Null until initialize succeeds, and null again after tearDown; the setter is private, so
         * only this companion changes it.
         */
        var instance: RumBootstrap? = null
            private set

        fun initialize(
            oneAgentConfiguration: OneAgentConfiguration,
            timeProvider: Clock,
            legacyServerConfigurationListener: ServerConfigListener,
            factory: Call.Factory?,
            applicationContext: Application,
            basicMetricsProvider: SdkEnvironment,
            secondGenServiceLocator: TimerProvider
        ) {
            // A call made while an instance exists is ignored along with its arguments; if the
            // constructor throws, instance stays null.
            if (instance == null) {
                instance = RumBootstrap(
                    oneAgentConfiguration,
                    timeProvider,
                    legacyServerConfigurationListener,
                    factory,
                    applicationContext,
                    basicMetricsProvider,
                    secondGenServiceLocator
                )
            }
        }

        fun tearDown() {
            DtxLogger.debug("dtxStartStop", "tearDown OneAgent")
            // instance is cleared on both paths, so a later initialize builds a new graph even
            // after a failed shutdown; the exception is logged and not rethrown.
            try {
                instance?.shutdownComponents()
                instance = null
            } catch (e: Exception) {
                instance = null
                DtxLogger.error("dtxStartStop", "tearDown OneAgent with exception", e)
            }
        }
    }
}
