/*
 * Tells whether a sighting comes more than ten seconds after an earlier one.
 */
package app.proximity.core;

import com.gimbal.proximity.core.sighting.Sighting;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import logging.ClassLogger;

public final class SightingAgeChecker {
    public static final ClassLogger LOG = new ClassLogger(SightingAgeChecker.class.getName());
    public ConcurrentHashMap cache = new ConcurrentHashMap();

    /**
     * Returns true only when the current date is strictly after the last date plus 10000 ms. With
     * the last sighting at 0, a current one at 10000 gives false and one at 10001 gives true. A
     * current sighting with no date gives false, and lastSighting must have a date.
     */
    public final boolean isLaterThanWindow(Sighting sighting, Sighting lastSighting) {
        Date lastSuppressionTimestamp = new Date(lastSighting.giveDate().getTime() + 10000L);
        Date currentDate = sighting.giveDate();
        return currentDate != null && currentDate.after(lastSuppressionTimestamp);
    }
}
