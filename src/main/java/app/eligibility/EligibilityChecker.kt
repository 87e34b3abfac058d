/*
 * Builds the list of eligibility flags that hold for one reservation by asking the injected
 * services and a date utility in turn, adding one flag for each check that answers true.
 * computeEligibility is the only method that runs the checks, and each private helper wraps a
 * single call and returns its answer as a Boolean. The read-only flag lists below are fixed
 * groupings of flags that callers can compare against a computed list, and they call no service.
 */
package app.eligibility

import app.eligibility.model.EligibilityFlag
import app.rewards2.CacheKeyFetcher
import app.rewards2.CalendarService
import app.rewards2.CanIssueDigitalKeyChecker
import app.rewards2.DigitalKeyDisclosureService
import app.rewards2.FeatureFlagChecker
import app.rewards2.StringKeyResultLoader
import app.util3.LocalDateUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.time.LocalDate

/**
 * Every dependency is resolved lazily from Koin on first use, so the matching definitions must be
 * registered before any check runs or that first access fails.
 */
class EligibilityChecker : KoinComponent {

    /**
     * Fully qualified because the other type shares this class's simple name; its checkEligibility
     * answer, asked without any reservation argument, decides ELIGIBLE_FOR_DIGITAL_KEY.
     */
    private val stayRepository: app.rewards2.EligibilityChecker by inject()
    private val calendarService: CalendarService by inject()
    private val disclosureService: DigitalKeyDisclosureService by inject()
    private val cacheKeyFetcher: CacheKeyFetcher by inject()
    private val featureFlagChecker: FeatureFlagChecker by inject()
    private val keyResultLoader: StringKeyResultLoader by inject()
    private val canIssueDigitalKeyChecker: CanIssueDigitalKeyChecker by inject()

    private suspend fun fetchStay(): Boolean =
        stayRepository.checkEligibility()

    private suspend fun checkToken(resvNameId: String): Boolean =
        disclosureService.isDisclosed(resvNameId)

    /**
     * True only when the lookup reports success and its data carries at least one hotel room; a
     * failed lookup, null data, or a null or empty room list all give false.
     */
    private suspend fun hasDigitalKey(confirmationNumber: String): Boolean =
        !keyResultLoader.lookupByKey(confirmationNumber).getSuccessData()?.hotelRooms.isNullOrEmpty()

    private suspend fun hasSavedDigitalKey(resvNameId: String): Boolean =
        canIssueDigitalKeyChecker.canIssueDigitalKey(resvNameId)

    private fun hasMfaToken(): Boolean = featureFlagChecker.isEnabled()

    private fun isArrivalOnOrAfterCheckIn(arrivalDate: LocalDate?): Boolean {
        return LocalDateUtils.isPastDate(arrivalDate)
    }

    private fun isAfterDigitalStartWindow(arrivalDate: LocalDate?): Boolean {
        return calendarService.isAfterDigitalStart(arrivalDate)
    }

    private suspend fun hasCytemexToken(lastName: String): Boolean =
        cacheKeyFetcher.fetchKey(lastName)

    // Collects every eligibility flag that currently holds for the reservation.
    suspend fun computeEligibility(
        confirmationNumber: String,
        arrivalDate: LocalDate?
    ): List<EligibilityFlag> =
        mutableListOf<EligibilityFlag>().apply {
            // The checks run one after another in this order, each suspending until its service
            // answers, and flags appear in the result in the same order; if any check throws, no
            // list is returned.
            if (hasSavedDigitalKey(confirmationNumber)) add(EligibilityFlag.CAN_ISSUE_DIGITAL_KEY_SAVED_FLAG)
            if (hasDigitalKey(confirmationNumber)) add(EligibilityFlag.ASSIGNED_ROOM)
            if (isArrivalOnOrAfterCheckIn(arrivalDate)) add(EligibilityFlag.ARRIVING_ON_OR_AFTER_CHECKIN_DAY)
            if (hasCytemexToken(confirmationNumber)) add(EligibilityFlag.VALID_CYTEMEX_TOKEN)
            if (hasMfaToken()) add(EligibilityFlag.VALID_MFA_TOKEN)
            if (checkToken(confirmationNumber)) add(EligibilityFlag.ACCEPTED_DISCLOSURE)
            if (isAfterDigitalStartWindow(arrivalDate)) add(EligibilityFlag.AFTER_DIGITAL_START_WINDOW)
            if (fetchStay()) add(EligibilityFlag.ELIGIBLE_FOR_DIGITAL_KEY)
        }

    /**
     * Each of these getters builds a new list on every access, and the order inside a list follows
     * its declaration, not the order in which computeEligibility adds flags.
     */
    val eligibleFlags get() = listOf(EligibilityFlag.ELIGIBLE_FOR_DIGITAL_KEY)
    val disclosureFlags get() = listOf(
        EligibilityFlag.VALID_MFA_TOKEN,
        EligibilityFlag.ACCEPTED_DISCLOSURE,
        EligibilityFlag.AFTER_DIGITAL_START_WINDOW
    )
    val digitalKeyWindowFlags get() = listOf(
        EligibilityFlag.ELIGIBLE_FOR_DIGITAL_KEY,
        EligibilityFlag.AFTER_DIGITAL_START_WINDOW
    )
    val disclosureWindowFlags get() = listOf(
        EligibilityFlag.ACCEPTED_DISCLOSURE,
        EligibilityFlag.AFTER_DIGITAL_START_WINDOW,
        EligibilityFlag.ELIGIBLE_FOR_DIGITAL_KEY
    )
    val cytemexWindowFlags get() = listOf(
        EligibilityFlag.VALID_CYTEMEX_TOKEN,
        EligibilityFlag.AFTER_DIGITAL_START_WINDOW
    )
    val checkInFlags get() = listOf(
        EligibilityFlag.VALID_CYTEMEX_TOKEN,
        EligibilityFlag.ARRIVING_ON_OR_AFTER_CHECKIN_DAY
    )

    val savedKeyFlags get() = listOf(
        EligibilityFlag.VALID_CYTEMEX_TOKEN, EligibilityFlag.CAN_ISSUE_DIGITAL_KEY_SAVED_FLAG
    )
    val checkInCytemexFlags get() = listOf(
        EligibilityFlag.VALID_CYTEMEX_TOKEN, EligibilityFlag.ARRIVING_ON_OR_AFTER_CHECKIN_DAY
    )

}
