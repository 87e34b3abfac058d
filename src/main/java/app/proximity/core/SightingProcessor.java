/*
 * Runs a Bluetooth scan only while sighting listeners are registered and the adapter is on, and
 * fans each sighting out to those listeners. SignalState, the listener set, calls startScan when
 * it becomes active and stopScan when it becomes inactive, and Bluetooth state changes do the
 * same. The scanning flag keeps a start or stop from being issued twice. startScan, stopScan and
 * onSighting are synchronized on the processor, and the listener count is read under the
 * SignalState lock.
 */
package app.proximity.core;

import bluetooth.BluetoothScanner;
import bluetooth.BluetoothStateListener;

import com.gimbal.proximity.core.sighting.Sighting;
import com.gimbal.proximity.impl.TransmitterInternal;

import common.ListenerSet;

import diagnostics.SightingLogSettings;

import dispatch.SightingDispatcher;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.ClassLogger;
import logging.LogChannel;

import platform.DefaultPlatform;
import platform.PlatformFactory;

import sdk.SdkContext;

import services.ServiceRegistry;

import util.ListenerIterator;

public final class SightingProcessor implements DialogListener, BluetoothStateListener {
    public final SightingDispatcher dispatcher;
    public final TransmitterTracker tracker;
    public SignalState signalState;
    /**
     * While this is null, startScan, stopScan and onStateChanged do nothing.
     */
    public BluetoothScanner scanner;
    /**
     * True from a scanner.startScan issued here until the next stopScan.
     */
    public AtomicBoolean scanning;
    public static ClassLogger LOG = new ClassLogger(SightingProcessor.class.getName());

    public SightingProcessor(PlatformFactory platformFactory, Map configMap) {
        this.dispatcher = new SightingDispatcher(this, new DefaultPlatform(), platformFactory, configMap);
        this.tracker = ServiceRegistry.getInstance().getTransmitterTracker();
        this.signalState = new SignalState(SdkContext.getInstance().getSightingLogSettings());
        this.scanning = new AtomicBoolean(false);
    }

    /**
     * Starts only when a scanner exists, at least one listener is registered, no scan is running
     * and the scanner reports it is available. Otherwise the call does nothing.
     */
    public final synchronized void startScan() {
        if (scanner != null) {
            int listenerCount;
            synchronized (signalState) {
                listenerCount = signalState.listeners.size();
            }
            if (listenerCount > 0 && !scanning.get() && scanner.isAvailable()) {
                scanner.startScan();
                scanning.set(true);
            }
        }
    }

    public final synchronized void onSighting(Sighting sighting, TransmitterInternal transmitterInternal) {

        // A temperature of -70 is replaced with Integer.MAX_VALUE before logging and delivery, so
        // listeners see the replaced value.
        if (transmitterInternal.getTemperature() == -70) {
            transmitterInternal.setTemperature(Integer.MAX_VALUE);
        }
        SightingLogSettings config = this.signalState.config;
        if (config.enabled && config.logSightings) {
            // If either RSSI threshold is set, both configured values are logged, so an unset one
            // appears as null. With neither set, both show as ANY.
            if (config.rssiConfig.getArrivalRssi() != null || config.rssiConfig.getDepartureRssi() != null) {
                LogChannel channel = SightingLogSettings.LOG;
                Object[] args = {transmitterInternal.getName(), sighting.getRssi(), config.rssiConfig.getArrivalRssi(), config.rssiConfig.getDepartureRssi()};
                channel.target.log("Sighted '{}' with RSSI [{}]. Configured Arrival RSSI [{}], configured Departure RSSI [{}]", args);
            } else {
                LogChannel channel = SightingLogSettings.LOG;
                Object[] args = {transmitterInternal.getName(), sighting.getRssi(), "ANY", "ANY"};
                channel.target.log("Sighted '{}' with RSSI [{}]. Configured Arrival RSSI [{}], configured Departure RSSI [{}]", args);
            }
        }
        Iterator iterator = this.signalState.iterator();
        // The cast requires signalState.iterator() to return a ListenerIterator. Each element is
        // taken and the iterator advanced before that element's handler runs.
        ListenerIterator listenerIterator = (ListenerIterator) iterator;

        while (listenerIterator.hasNext()) {
            Object current = listenerIterator.current;
            listenerIterator.advance();
            SightingListener handler = (SightingListener) current;
            try {
                handler.onSighting(sighting, transmitterInternal);
            } catch (Exception e) {
                // a failing listener does not stop delivery to the others
            }
        }
    }

    public final synchronized void stopScan() {
        // Stops only a running scan and clears the flag so a later startScan can start again.
        if (this.scanner != null && this.scanning.get()) {
            this.scanner.stopScan();
            this.scanning.set(false);
        }
    }

    // 10 and 12 are the Bluetooth adapter's off and on states
    @Override
    public final void onStateChanged(int i) {
        // Adapter states other than 10 and 12 are ignored, as are all states while no scanner is
        // set.
        if (this.scanner != null) {
            if (i == 10) {
                stopScan();
            } else if (i == 12) {
                startScan();
            }
        }
    }

    /**
     * A listener set whose activation changes drive scanning. config holds the sighting log
     * settings that onSighting reads.
     */
    public final class SignalState extends ListenerSet {
        public SightingLogSettings config;

        public SignalState(SightingLogSettings config) {
            this.config = config;
        }

        @Override
        public final void onActive() {
            SightingProcessor.this.startScan();
        }

        @Override
        public final void onInactive() {
            SightingProcessor.this.stopScan();
        }
    }
}
