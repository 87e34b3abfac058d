/*
 * Keeps one daemon Timer task aimed at the earliest moment any open visit times out, drawing
 * visits from the settings' visit cache and the fence tracker's registry. reschedule runs on
 * construction, on foreground and background changes, and after each VisitCloseTask run, under
 * this object's lock, which the task also takes. When the feature is disabled or no visits remain,
 * the timer is cancelled.
 */
package app.visit;

import clock.Clock;

import com.gimbal.proximity.impl.InternalBeaconFenceVisit;

import fence.FenceTracker;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

import logging.Logger;

public final class VisitCloser implements AppStateListener {
    public static final Logger LOG;
    public Clock visitStore;
    public final AttractionsDao settings;
    public FenceTracker fenceTracker;
    public Timer timer;
    public VisitCloseTask pendingTask;
    public long scheduledTime;

    public VisitCloser(Clock clock, AttractionsDao settings, FenceTracker fenceTracker) {
        this.visitStore = clock;
        this.settings = settings;
        this.fenceTracker = fenceTracker;
        this.reschedule();
    }

    @Override
    public final void onForeground() {
        this.reschedule();
    }

    @Override
    public final void onBackground() {
        this.reschedule();
    }

    public final void reschedule() {
        synchronized (this) {
            // With the feature off, control falls through to the cancellation block below.
            if (this.settings.enabled.get()) {
                // Earliest deadline: timeout in seconds after the last sighting of each visit.
                long next;
                synchronized (this.settings.visitCache) {
                    next = Long.MAX_VALUE;
                    for (InternalBeaconFenceVisit visit : (ArrayList<InternalBeaconFenceVisit>) this.settings.visitCache.getVisits()) {
                        // A 60 s timeout and a last sighting at 1,000,000 ms give a deadline of
                        // 1,060,000.
                        next = Math.min(next, this.settings.getTimeoutSeconds(visit) * 1000L + visit.getDateOfLastSighting().longValue());
                    }
                }
                FenceTracker tracker = this.fenceTracker;
                long min;
                synchronized (tracker.visitRegistry) {
                    min = Long.MAX_VALUE;
                    for (InternalBeaconFenceVisit visit : (ArrayList<InternalBeaconFenceVisit>) tracker.visitRegistry.getOpenVisits()) {
                        min = Math.min(min, tracker.getTimeoutSeconds(visit) * 1000L + visit.getDateOfLastSighting().longValue());
                    }
                }
                next = Math.min(next, min);
                // Long.MAX_VALUE here means neither source had a visit, so the timer is cancelled
                // below.
                if (next < 9223372036854775807L) {
                    synchronized (this) {
                        // The task is replaced only when the deadline moves by more than 5000 ms:
                        // with 1,060,000 scheduled, a new deadline of 1,063,000 keeps the existing
                        // task.
                        if (Math.abs(next - this.scheduledTime) > 5000L) {
                            if (this.pendingTask != null) {
                                this.pendingTask.cancel();
                                this.pendingTask = null;
                                new Date(this.scheduledTime);
                                LOG.getClass();
                            }

                            this.pendingTask = new VisitCloseTask(this);
                            this.scheduledTime = next;
                            if (this.timer == null) {
                                // Created lazily as a daemon thread; a cancelled Timer cannot take
                                // new tasks, so it is recreated after cancellation.
                                this.timer = new Timer("GimbalVisitCloser", true);
                            }

                            long delta = next - this.visitStore.now();
                            // Waits at least 5 ms, so an overdue deadline, such as one 10,000 ms
                            // in the past, runs almost at once.
                            delta = Math.max(5L, delta);
                            this.timer.schedule(this.pendingTask, delta);
                            new Date(this.scheduledTime);
                            LOG.getClass();
                        }

                        return;
                    }
                }
            }

            // Resetting scheduledTime to 0 lets the next reschedule install a fresh task.
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;
                this.pendingTask = null;
                this.scheduledTime = 0L;
                LOG.getClass();
            }

        }
    }

    static {
        // The logger is named after AttractionsDao's class.
        String name = AttractionsDao.class.getName();
        LOG = new Logger(name);
    }
}
