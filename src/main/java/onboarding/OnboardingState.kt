package onboarding

/**
 * Where a user stands in the onboarding flow: one of three steps is due, nothing is due yet,
 * onboarding is switched off, or all steps have been shown.
 */
enum class OnboardingState {
    ShowInitial,
    ShowSecond,
    ShowThird,
    NoActionNow,
    Disabled,
    Completed
}
