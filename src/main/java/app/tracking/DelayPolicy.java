/*
 * Schedules each next emission after a delay read from the tracking parameters. onStart and
 * onEmitted both work out that delay from the last emitted sample and pass it to the controller,
 * and accept lets every sample through. setController must be called before the first emission,
 * because onEmitted uses the controller.
 */
package app.tracking;

import java.util.List;

import config.TrackingConfig;

import control.EmissionScheduler;

import position.EmissionController;
import position.EmissionPolicy;

import sample.Sample;

import settings.TrackingParameters;

import trace.Tracer;

// Schedules the next emission after the delay taken from the parameters.
public final class DelayPolicy implements EmissionPolicy
{
	public DelayPolicy(TrackingParameters parameters)
	{
		m_parameters = parameters;
	}

	public final void setController(EmissionController controller)
	{
		m_controller = controller;
	}

	@Override
	public final void onEmitted(Sample lastEmitted)
	{
		// Delay in seconds, converted to milliseconds
		long nextDelay = ((TrackingConfig)m_parameters).nextDelaySeconds(lastEmitted) * 1000L;

		// A zero or negative delay schedules nothing.
		if (nextDelay > 0)
		{
			// Wait accordingly
			((EmissionScheduler)m_controller).scheduleIn(nextDelay);
			m_trace.getClass();
		}
	}

	@Override
	public final void onStart(Sample lastEmitted)
	{
		onEmitted(lastEmitted);
	}

	@Override
	public final boolean accept(Sample lastEarlyChecked, List recentSamples)
	{
		return true;
	}

	public final TrackingParameters m_parameters;

	public static final Tracer m_trace = new Tracer(DelayPolicy.class.getName());

	// Controller access
	public EmissionController m_controller;
}
