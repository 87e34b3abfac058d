package app.debug2

/** The account screen's links and buttons, as MenuViewModel.onClickAction receives them. */
enum class ActionType {
    SignIn,
    SignUp,
    MyHosts,
    Reservations,
    Ticketmaster,
    Faqs,
    SendAnEmail,
    CallVelverel,
    PrivacyStatement,
    TermsAndConditions,
    ResponsibleGaming,
    MobileEula,
    AboutVelverelRewards,
    PrivacyRequest,
    AppFeedbackForm,
    DeleteAccount,
    ResetPassword,
    RemoveDigitalKey
}
