/*
 * Holds the shared tracking objects, two running totals that start at zero, and a static
 * conversion helper.
 */
package app.tracking;

import clock.Clock;
import notify.NotifyManager;
import speed.SpeedCalculator;

public final class TrackerState
{
	public final PositionHistory m_positionHistory;
	public final SpeedCalculator m_speedCalculator;

	public double m_accumulatedDistance = 0.0;
	public double m_accumulatedTime = 0.0;

	public final Clock m_clock;

	public NotifyManager m_notifyManager;

	public TrackerState(Clock clock, PositionHistory positionHistory, SpeedCalculator speedCalculator, NotifyManager notifyManager)
	{
		m_clock = clock;
		m_positionHistory = positionHistory;
		m_speedCalculator = speedCalculator;
		m_notifyManager = notifyManager;
	}

	// Scales the value by 1620/3600.
	public static double scale(double value)
	{
		// The factor works out to 0.45, so 3600 becomes 1620 and 100 becomes 45.
		return value * 1620.0 / 3600.0;
	}
};
