/*
 * Maps each onboarding state to a step number, with NoActionNow and Disabled giving null here and
 * 0 below.
 */
package onboarding

import onboarding.OnboardingState.*

fun OnboardingState.toStepNumberOrNull() = when(this) {
    ShowInitial -> 1
    ShowSecond -> 2
    NoActionNow, Disabled -> null
    else -> 3
}

fun OnboardingState.toStepNumber() = when(this) {
    ShowInitial -> 1
    ShowSecond -> 2
    NoActionNow, Disabled -> 0
    else -> 3
}
