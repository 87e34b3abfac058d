/*
 * Gates samples on how fresh the position history is. accept passes each sample through while the
 * newest position is at most 30 minutes old; otherwise it hands the sample to the SampleHandler
 * and rejects it. onStart and onEmitted do nothing.
 */
package app.tracking;

import java.util.List;

import control.SampleHandler;

import position.EmissionPolicy;

import sample.Sample;

import trace.Tracer;

public final class ThresholdPolicy implements EmissionPolicy
{
    public ThresholdPolicy(PositionHistory positionHistory, SampleHandler receiver)
    {
        super();
        m_positionHistory = positionHistory;
        m_delegate = receiver;
    }

    @Override
    public final void onStart(Sample sample)
    {
    }

    @Override
    public final void onEmitted(Sample sample)
    {
    }

    // Hands the sample to the delegate and rejects it when the last sample is older than 30 minutes.
    @Override
    public final boolean accept(Sample sample, List recentSamples)
    {
        // While only the dummy sample at timestamp zero is stored, the age equals the clock value,
        // so samples are redirected until the first real position arrives.
        if (m_positionHistory.getTimeSinceLastSample() > (1000 * 60 * 30 /* 30 min. */))
        {
            m_trace.getClass();

            m_delegate.handle(sample, recentSamples);

            return false;
        }

        return true;
    }

    public final SampleHandler m_delegate;

    public final PositionHistory m_positionHistory;

    public static final Tracer m_trace = new Tracer(ThresholdPolicy.class.getName());
}
