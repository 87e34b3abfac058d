/*
 * Timer task that, holding its VisitCloser's lock, clears the pending slot if it is still the
 * current task, then closes expired visits in both sources, and always reschedules, even when
 * closing throws.
 */
package app.visit;

import java.util.TimerTask;

public final class VisitCloseTask extends TimerTask {
    public final VisitCloser owner;

    public VisitCloseTask(VisitCloser owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized (owner) {
            if (this == owner.pendingTask) {
                owner.pendingTask = null;
                owner.scheduledTime = 0L;
            }

            VisitCloser.LOG.getClass();
            try {
                owner.settings.closeExpiredVisits();
                owner.fenceTracker.closeExpiredVisits();
            } finally {
                owner.reschedule();
            }

        }
    }
}
