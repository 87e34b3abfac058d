/*
 * Decides which onboarding step is due from how many steps were already shown and when the last
 * one was shown.
 */
package onboarding

import app.util3.Logger
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

class OnboardingStatus(private val shownCount: Int, private val lastOnboardingTime: LocalDateTime) {

    companion object {
        private val SECOND_DELAY = Pair(14L, ChronoUnit.DAYS)
        private val THIRD_DELAY = Pair(28L, ChronoUnit.DAYS)
    }

    /**
     * The checks run in order, and the first match wins, so a shownCount of 0 that is not caught
     * by the clock check falls through to NoActionNow.
     */
    fun stateAt(currentTime: LocalDateTime): OnboardingState {
        Logger.logDebug("Onboarding", "getOnboardingState: shownCnt = $shownCount, last Onboarding at $lastOnboardingTime")

        // all three onboarding steps already shown
        if (shownCount >= 3) {
            return OnboardingState.Completed
        }

        // A current time earlier than the last onboarding restarts at ShowInitial, even when one
        // or two steps were already shown.
        if (currentTime.isBefore(lastOnboardingTime)) {
            return OnboardingState.ShowInitial
        }

        if (currentTime.isAfter(lastOnboardingTime.plus(THIRD_DELAY.first, THIRD_DELAY.second)) && shownCount == 2) {
            return OnboardingState.ShowThird
        }

        // With one step shown and more than 28 days gone, the result is ShowSecond, the same
        // result the 14-day check below gives.
        if (currentTime.isAfter(lastOnboardingTime.plus(THIRD_DELAY.first, THIRD_DELAY.second)) && shownCount == 1) {
            return OnboardingState.ShowSecond
        }

        // For example, with the last step on day 0 and shownCount 1, day 15 gives ShowSecond, but
        // exactly day 14 gives NoActionNow because isAfter is strict.
        if (currentTime.isAfter(lastOnboardingTime.plus(SECOND_DELAY.first, SECOND_DELAY.second)) && shownCount == 1) {
            return OnboardingState.ShowSecond
        }

        return OnboardingState.NoActionNow

    }
}
