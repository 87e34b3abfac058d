/*
 * Reschedules the next emission only while the device appears stationary, judged from
 * PositionHistory's speed and the age of its newest sample. onStart schedules nothing and accept
 * lets every sample through. setController must run before onEmitted can schedule.
 */
package app.tracking;

import java.util.List;

import control.EmissionScheduler;

import position.EmissionController;
import position.EmissionPolicy;

import sample.Sample;

import trace.Tracer;

public final class StationaryPolicy implements EmissionPolicy
{
    public StationaryPolicy(PositionHistory history) {
        m_history = history;
    }

    public final void setController(EmissionController controller) {
        m_controller = controller;
    }

    @Override
    public final void onEmitted(Sample lastEmitted)
    {
        // With fewer than two samples this is Float.MAX_VALUE, so the stationary branch below is
        // skipped.
        final float speed = m_history.computeSpeed();

        // Slow and last sample younger than 5 minutes: schedule the remainder of the interval
        if (speed < 50 && m_history.getTimeSinceLastSample() < 1000 * 60 * 5 /* 5 mins */)
        {
            m_trace.getClass();

            // The delay is the sample's interval minus the time already elapsed since the last
            // position. For example, a 60 s interval with the last position 20,000 ms old gives
            // 40,000 ms.
            long nextDelta =
                    (lastEmitted.intervalSeconds() * 1000L) - m_history.getTimeSinceLastSample();

            ((EmissionScheduler)m_controller).scheduleIn(nextDelta);
        }
        else
        {
            m_trace.getClass();
        }
    }

    @Override
    public final void onStart(Sample lastEmitted)
    {
    }

    @Override
    public final boolean accept(Sample lastEmitted, List recentSamples)
    {
        return true;
    }

    public EmissionController m_controller;

    public final PositionHistory m_history;

    public static final Tracer m_trace = new Tracer(StationaryPolicy.class.getName());
}
