package app.rewards2

import app.config2.AppRemoteConfig
import keyutil.DigitalKeyUtil
import java.time.LocalDate

/**
 * Date checks for the digital key: the key can be set up from a number of days before arrival
 * that the remote config gives.
 */
class CalendarService {
    /** Whether today is on or after the start of the key setup window for [arrivalDate]. */
    fun isAfterDigitalStart(arrivalDate: LocalDate?): Boolean =
        DigitalKeyUtil.isAfterKeyWindowStart(AppRemoteConfig.getDigitalKeySetupWindowStart(), arrivalDate)
}
