/*
 * Contract for the SDK's component set: accessors for sinks, trackers, reporting, storage and
 * logging, plus start and shutdown lifecycle calls.
 */
package app.telemetry.core;

import app.events2.ActionSink;
import app.events2.EventListener;
import app.metrics.MetricsReporter;
import app.persistence.Persistence;
import app.storage.LocalStore;
import app.touch.ViewTouchCallback;

public interface SdkComponents {
    ActionSink getEventSink();
    ViewTouchCallback getSessionTracker();
    MetricsReporter getMetricsReporter();
    LocalStore getLocalStore();
    EventListener getLogger();
    Persistence getPersistence();

    void start();

    void shutdown();
}
