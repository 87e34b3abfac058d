/*
 * Names every key this package reads from or writes to shared preferences. Each constant pairs its
 * stored string with a persistent flag, which defaults to true. The first nine entries rely on
 * that default, most later ones set it to false, and the three MFA entries set it to true
 * explicitly.
 */
package app.flags

/**
 * The stored string can differ from the constant name, for example LAST_WHATS_NEW_VIEWED is stored
 * as "last_whats_new_version". Changing the string means values already saved under the old string
 * are no longer found.
 */
enum class PreferenceKey(val key: String, val persistent: Boolean = true) {
    LAST_LATITUDE("last_latitude"),
    LAST_LONGITUDE("last_longitude"),
    CURRENT_MARKET("current_market"),
    SELECTED_MARKET("selected_market"),
    SELECTED_OFFERS_MARKET("selected_offers_market"),
    CURRENT_PROPERTY("current_property"),
    SHOW_HOME_ANIMATION("show_home_animation"),
    LAST_WHATS_NEW_VIEWED("last_whats_new_version"),
    REBRANDING_MESSAGE_SEEN("rebranding_message_seen"),

    STORED_CREDENTIALS_KEY("credentials", persistent = false),
    USER_KEY("user", persistent = false),
    HAS_SEEN_FINGERPRINT_FTUE("show_fingerprint_ftue", persistent = false),
    FINGERPRINT_ENABLED("fingerprint_enabled", persistent = false),
    STORED_INIT_VECTOR("vector", persistent = false),
    PASS_KEY("pass", persistent = false),

    CAN_USE_FINGERPRINT("fingerprint_available", persistent = false),

    ONBOARDING_ENABLED("onboarding_enabled", persistent = false),
    ONBOARDING_SHOWN_COUNT("onboarding_shown_count", persistent = false),
    ONBOARDING_LAST_SHOWN_TIMESTAMP("onboarding_last_shown_timestamp", persistent = false),
    APP_RATING_LAST_SHOWN_TIMESTAMP("app_rating_last_shown_timestamp", persistent = false),

    INSTANT_APP_LAST_VISITED_APP_INSTALL_REFERRER("instant_app_last_visited_app_install_referrer", persistent = false),

    LOWEST_RATES_TEST_GROUP_PCT("lowest_rate_test_group_pct", persistent = false),
    IS_LOWEST_RATES_TEST_GROUP("is_lowest_rate_test_group", persistent = false),

    IS_OPTED_IN_MFA("opted_into_mfa", persistent = true),
    IS_OPTED_IN_MFA_CACHE_EXPIRATION("opted_into_mfa_cache_expiration", persistent = true),
    MFA_TOKEN("mfaToken", persistent = true),
    AGREED_TO_TERMS("agreed_to_terms", persistent = false);

    /**
     * Returns the stored key rather than the constant name, so string templates and logging
     * produce the key that is actually saved.
     */
    override fun toString(): String = key
}
