package app.policy;

import app.location.LocationController;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * Policy for time and location based refresh triggers
 */
public final class DateRefreshPolicy {
    public static final DateRefreshPolicy INSTANCE = new DateRefreshPolicy();
    private DateRefreshPolicy() {}

    public final boolean needsRefresh(final boolean hasLegacyData, final LocalDate lastBroadCast) {
        // Days are counted in the default time zone. A gap of exactly 30 days does not refresh; 31
        // does.
        final LocalDate now = LocalDate.now();
        final boolean haveFine = LocationController.INSTANCE.hasFinePermission();
        // Only without the fine location permission, and when never done or more than 30 days ago
        return !haveFine && hasLegacyData &&
            (lastBroadCast == null || (ChronoUnit.DAYS.between(lastBroadCast, now) > 30));
    }
}
