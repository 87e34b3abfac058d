package app.mfa.webview

/**
 * The start addresses the debug menu offers the MFA set-up web view: the configured self-close
 * page, stage 4's page opened as a web view, or an address of the tester's own. The menu sets
 * [value] where it depends on the configuration.
 */
enum class MfaWebViewUrl(private val label: String, var value: String?) {
    PBTR_MFA_SETUP("MFA set-up (configured)", null),
    STAGE4_IS_OPEN_WEB_VIEW_APPENDED("Stage 4, isOpenWebView appended", "https://stage4.rewards.example/rewards/mfa?isOpenWebView=true"),
    CUSTOM("Custom", null);

    fun label(): String = label

    fun url(): String? = value
}
