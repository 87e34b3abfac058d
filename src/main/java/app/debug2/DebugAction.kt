package app.debug2

/** The debug settings' actions, posted by the debug menu's rows and handled by DebugScreen. */
enum class DebugAction {
    EnvironmentPicker,
    NetworkStatusPicker,
    SendTestPushNotification,
    DeepLink,
    DisplayAdobeProfileData,
    GimbalCurrentVisits,
    AirShipUserId,
    ReactNative,
    AcceptNewTerms,
    ForcedCrash,
    MfaWebView,
    MfaTokenInfo,
    ClearEKeyDisclosures,
    CytemexTokensInfo,
    JWTInfo,
    CanIssueDigitalKeyInfo,
    NfcBleOverride
}
