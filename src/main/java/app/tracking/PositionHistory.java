/*
 * Keeps a time-ordered list of positions covering the last hour and derives speed and sample age
 * from it. The constructor seeds a dummy sample at timestamp zero, so the list is never empty.
 * store appends a position and trims old ones by the clock, and storeWifiPosition re-stamps the
 * newest position. The policies read computeSpeed and getTimeSinceLastSample.
 */
package app.tracking;

import java.util.LinkedList;

import clock.Clock;

import position.Position;
import position.PositionStore;
import position.WifiMarker;

import speed.SpeedCalculator;

public final class PositionHistory implements PositionStore, WifiMarker
{
    public PositionHistory(Clock clock, SpeedCalculator calculator)
    {
        m_clock = clock;

        m_calculator = calculator;

        // The list always holds at least one entry: the dummy is added here, and trimOldSamples
        // stops when one entry is left, which keeps getLast from failing.
        m_samples = new LinkedList<Position>();

        // Put dummy value
        m_samples.add(createDummySample());
    }

    @Override
    public final void store(Position position)
    {
        // Null positions are ignored, and no trimming happens for them.
        if (position != null)
        {
            m_samples.add(position);

            // Keep at most 60 minutes
            trimOldSamples();
        }
    }

    // Appends a copy of the last sample, marked as a Wi-Fi sample, with the current time.
    @Override
    public final void storeWifiPosition()
    {
        final Position lastSample = getLastSample();

        // Trimming happens only in store, not here.
        m_samples.add(
                new Position(lastSample.latitude, lastSample.longitude, lastSample.accuracy, "x-wifi", m_clock.now()));
    }

    public final Position getLastSample() {
        return m_samples.getLast();
    }

    public final Position createDummySample() {
        return new Position(0, 0, 0, "x-dummy", 0);
    }

    // Speed between the last two samples, or Float.MAX_VALUE if there are fewer than two.
    public final float computeSpeed()
    {
        // This is the second-to-last sample, the older of the pair; the calculator receives the
        // newest sample first.
        final Position l0 = (m_samples.size() > 1) ? m_samples.get(m_samples.size() - 2) : null;

        final float currSpeed;
        if (l0 != null)
        {
            final Position l1 = getLastSample();

            currSpeed = (float)m_calculator.calculate(l1, l0);
        }
        else
        {
            currSpeed = Float.MAX_VALUE;
        }

        return currSpeed;
    }

    public final long getTimeSinceLastSample() {
        // While only the dummy is present this returns the full clock value, since the dummy's
        // timestamp is zero.
        return m_clock.now() - getLastSample().timestamp;
    }

    /**
     * Drops the oldest samples stamped more than 3,600,000 clock units (one hour in milliseconds)
     * before now, but never the last one. For example, at now = 5,000,000 anything stamped before
     * 1,400,000 is removed, including the dummy.
     */
    public final void trimOldSamples()
    {
        // Keep most recent 60min
        while (m_samples.size() > 1 && m_samples.getFirst().timestamp < (m_clock.now() - 1000 * 60 * 60))
        {
            m_samples.removeFirst();
        }
    }

    public final LinkedList<Position> m_samples;

    public final Clock m_clock;

    public final SpeedCalculator m_calculator;

};
