/*
 * Holds the remote configuration that Gson parses from JSON, copies it into the SessionStore's
 * configPreferences, and reads it back from there. Each annotated property takes its JSON name
 * from a companion constant. saveToSharedPrefs moves the parsed sections into preference keys
 * through one editor, and the companion getters read those same keys with fixed fallbacks. Until
 * saveToSharedPrefs has run with a parsed response, the getters return only their defaults.
 * Several sections are passed to their own saveToSharedPreferences methods, which receive the
 * preferences object rather than the shared editor.
 */
package com.velverel.playbytr.responses

import android.content.Context

import app.flags.SessionStore

import app.resources2.StringResources

import com.velverel.playbytr.dataobjects.AppUpdateSettings
import com.velverel.playbytr.dataobjects.AppUpdateSettingsAndroid
import com.velverel.playbytr.dataobjects.FeatureSettingsSelfCheckin
import com.velverel.playbytr.dataobjects.PBTRAtriusMapSettings
import com.velverel.playbytr.dataobjects.PBTREmpireSettings
import com.velverel.playbytr.dataobjects.PBTRExperienceSettings
import com.velverel.playbytr.dataobjects.PBTRRunTrizSettings
import com.velverel.playbytr.dataobjects.RewardsBarcodeSettings
import com.velverel.playbytr.dataobjects.SelfCheckInOutSettings
import com.google.gson.annotations.SerializedName

/**
 * Every property has an initializer, so the class has a no-argument constructor. When Gson parses
 * a JSON object that lacks a key, the property keeps its initializer value: an empty list, null,
 * or false for mdcEnabled. No instance member touches configPreferences; writing is done only by
 * the companion's saveToSharedPrefs.
 */
class ConfigResponse {
    /**
     * Stored as a string set at the end of saveToSharedPrefs. Duplicates collapse and the list
     * order is not kept when it is read back through getElDoradoProperties; for example,
     * ["a","b","a"] comes back as two entries.
     */
    @SerializedName(EL_DORADO_PROPERTIES)
    val elDoradoProperties: List<String> = listOf()

    /**
     * Gson assigns this private field directly. The mdcEnabled property below only exposes it for
     * reading. It stays false when the JSON omits the key.
     */
    @SerializedName(MDC_ENABLED)
    private var _mdcEnabled: Boolean = false

    val mdcEnabled: Boolean
        get() = _mdcEnabled

    /**
     * Kept as the raw JSON string and stored unchanged. It becomes a number only when it is read
     * through getOnboardingTestRollout.
     */
    @SerializedName(ONBOARDING_TEST_ROLLOUT)
    private var _onboardingTestRollout: String? = null

    val onboardingTestRollout: String?
        get() = _onboardingTestRollout

    /**
     * Has a public setter, unlike most sections. When it is null, saveToSharedPrefs writes none of
     * the support-link keys, so the links stored earlier stay in place.
     */
    @SerializedName(SUPPORT_LINKS)
    var supportLinks: SupportLinks? = null

    /**
     * Its three URLs go to EVENT_URL and the two HOTEL_RESERVATIONS_BY_* keys. A null section
     * leaves those keys as they were.
     */
    @SerializedName(TDS_HOME_URLS)
    var tdsHomeUrls: TdsHomeUrls? = null

    /**
     * The private setter stops callers outside the class from replacing the section. Gson still
     * assigns the backing field through reflection. The same holds for the other private-set
     * properties below.
     */
    @SerializedName(TDS_PATRON_URLS)
    var tdsPatronUrls: TdsPatronUrls? = null
        private set

    @SerializedName(TDS_PREFERENCES_URLS)
    var tdsPreferencesUrls: TdsPreferencesUrls? = null
        private set

    /**
     * Written as LEAP_IS_ENABLED, LEAP_DESCRIPTION and LEAP_URL, which getLeapCardData reads back.
     * A null isEnabled is stored as false.
     */
    @SerializedName(LEAP_CARD_SECTION)
    var leapCard: LeapCardData? = null
        private set

    /**
     * Reachable only through getAppUpdateSettingsAndroid, which keeps just the android part of
     * this section.
     */
    @SerializedName(APP_UPDATE)
    private var appUpdateSettings: AppUpdateSettings? = null

    /**
     * Stored under the four private NOR1_* keys and rebuilt as a whole by getNor1.
     */
    @SerializedName(NOR1)
    var nor1: Nor1? = null
        private set

    /**
     * Its property list becomes a string set and its mapping URL becomes a string. The
     * FIND_MY_ROOM_* getters read them back.
     */
    @SerializedName(FIND_MY_ROOM)
    var findMyRoom: FindMyRoom? = null
        private set

    /**
     * Its two strings back getCancellationCutOffTime and getNoShowFee. Those getters fall back to
     * string resources when nothing is stored.
     */
    @SerializedName(OPEN_TABLE)
    var openTable: OpenTable? = null
        private set

    /**
     * Stored as two booleans and a URL, which getOffersWebViewConfig reads back.
     */
    @SerializedName(OFFERS_WEBVIEW)
    var offersWebView: OffersWebViewConfig? = null
        private set

    /**
     * Stored under MY_REWARDS_IS_ENABLED and MY_REWARDS_URL, which getMyRewardsWebViewConfig reads
     * back.
     */
    @SerializedName(MY_REWARDS_WEBVIEW)
    var myRewardsWebViewConfig: MyRewardsWebViewConfig? = null
        private set

    /**
     * The instance getDigitalKeyConfig() returns this parsed object. The companion overload of the
     * same name rebuilds one from the stored termsOfUse and apiUrl.
     */
    @SerializedName(CONFIG_DIGITAL_KEY)
    private var digitalKeyConfig: DigitalKeyConfig? = null

    /**
     * Feeds the five ACCOUNT_* URL keys. Its mfaSettings and mfaAuthentication parts are saved as
     * well.
     */
    @SerializedName(ACCOUNT)
    var accountURLs: FeatureSettingsAccount? = null

    /**
     * Like empireSettings, experienceSettings, rewardsBarcodeSettings and runtrizSettings, this
     * section writes itself through its own saveToSharedPreferences. The keys it uses are not
     * named in this class.
     */
    @SerializedName(CONFIG_ATRIUS_MAPS)
    var atriusMapSettings: PBTRAtriusMapSettings? = null
        private set

    /**
     * Its JSON name is CONFIG_BEACON_MESSAGES, and it is stored under the preference key
     * BEACON_MESSAGES.
     */
    @SerializedName(CONFIG_BEACON_MESSAGES)
    var beaconMessagesUrl: String? = null
        private set

    /**
     * A null value clears the stored key on save. getCallUsPhoneNumber then returns its built-in
     * fallback.
     */
    @SerializedName(CALL_US_PHONE_NUMBER)
    var callUsPhoneNumber: String? = null
        private set

    @SerializedName(CONFIG_EMPIRE_CONTENT_FEED)
    var empireSettings: PBTREmpireSettings? = null
        private set

    @SerializedName(CONFIG_SIGNATURE_EXPERIENCES)
    var experienceSettings: PBTRExperienceSettings? = null
        private set

    /**
     * Its JSON name is CONFIG_MDC_URL, but it is stored under MDC_URL, which is the key getMdcUrl
     * reads.
     */
    @SerializedName(CONFIG_MDC_URL)
    var mdcUrl: String? = null
        private set

    /**
     * Stored under PASS_URL and read by getVelverelPassUrl.
     */
    @SerializedName(PASS_URL)
    var passUrl: String? = null
        private set

    /**
     * Only modifyUrl is stored, under RESERVATIONS_MODIFY_URL. getReservations turns a missing
     * value into an empty string.
     */
    @SerializedName(RESERVATIONS)
    var reservations: Reservations? = null
        private set

    @SerializedName(CONFIG_VELVEREL_REWARDS_BARCODE)
    var rewardsBarcodeSettings: RewardsBarcodeSettings? = null
        private set

    /**
     * Saved twice: under TRIZ_LAS_VEGAS in preferences, and into the companion's
     * allVegasMobileOrderingUrl.
     */
    @SerializedName(CONFIG_RUNTRIZ_LAS_VEGAS)
    var runTrizVegas: String? = null
        private set

    @SerializedName(CONFIG_RUNTRIZ)
    var runtrizSettings: PBTRRunTrizSettings? = null
        private set

    /**
     * Saved as a properties string set plus the arrival and departure guest/known URL keys. Each
     * is read back by its own getter.
     */
    @SerializedName(CONFIG_SELF_CHECK_IN)
    var selfCheckinSettings: FeatureSettingsSelfCheckin? = null
        private set

    /**
     * Saved as two SDK booleans. The query and parameter are saved only while its enabled flag is
     * true.
     */
    @SerializedName(TICKETMASTER)
    var ticketMaster: TicketMaster? = null

    /**
     * Its JSON name is CONFIG_WEBVIEW_BOOKING; it is stored under WEB_BOOKING and read by
     * getWebBookingUrl.
     */
    @SerializedName(CONFIG_WEBVIEW_BOOKING)
    var webBookingUrl: String? = null
        private set

    /**
     * Stored under WHATS_NEW. No dedicated getter exists, but getUrl with that key returns it.
     */
    @SerializedName(WHATS_NEW)
    var whatsNewUrl: String? = null
        private set

    /**
     * Returns the parsed section held by this instance. It can be null when the JSON had no
     * digitalKey object.
     */
    fun getDigitalKeyConfig() = digitalKeyConfig

    /**
     * Acquire the App Update Settings for Android.
     *
     * @return the App Update Settings for Android.
     */
    fun getAppUpdateSettingsAndroid(): AppUpdateSettingsAndroid? {
        // Returns null in two cases: when the appupdate section is absent, or when that section
        // has no android part. For example, JSON without appupdate leaves appUpdateSettings null,
        // so the method returns null.
        var appUpdateSettingsAndroid: AppUpdateSettingsAndroid? = null
        // Copying the mutable property into a local val lets the null check below smart-cast it.
        val appUpdateSettings = appUpdateSettings
        if (appUpdateSettings != null) {
            appUpdateSettingsAndroid = appUpdateSettings.android
        }
        return appUpdateSettingsAndroid
    }

    /**
     * The constants serve as Gson JSON names, as preference keys, or as both. Every method here
     * reads or writes the configPreferences of the SessionStore passed in.
     */
    companion object {

        const val CONFIG_DIGITAL_KEY = "digitalKey"

        /**
         * This preference key is a different string from the JSON name CONFIG_MDC_URL. Reads and
         * writes both use this one.
         */
        private const val MDC_URL = "mdcUrl"

        /**
         * Holds the same string as CONFIG_BEACON_MESSAGES. This constant is used as the preference
         * key, and that one as the JSON name.
         */
        private const val BEACON_MESSAGES = "beacons"

        /**
         * Used only as a JSON name here; the value is stored under WEB_BOOKING.
         */
        const val CONFIG_WEBVIEW_BOOKING = "webviewbooking"

        /**
         * Serves as both the JSON name and the preference key. PASS_URL, MDC_ENABLED,
         * CALL_US_PHONE_NUMBER and ONBOARDING_TEST_ROLLOUT do the same.
         */
        const val WHATS_NEW = "whatsnew"

        const val PASS_URL = "passurl"

        const val MDC_ENABLED = "mdcenabled"

        /**
         * Used here only as a JSON name.
         */
        const val APP_UPDATE = "appupdate"

        /**
         * SUPPORT_LINKS and the three TDS_* names below label JSON sections. Their fields are
         * spread over many separate preference keys.
         */
        const val SUPPORT_LINKS = "supportlinks"

        const val TDS_HOME_URLS = "tdsHomeUrls"

        const val TDS_PATRON_URLS = "tdsPatronUrls"

        const val TDS_PREFERENCES_URLS = "tdsPreferencesUrls"

        // Phone

        const val CALL_US_PHONE_NUMBER = "callUsPhoneNumber"

        // Runtriz / Triz

        private const val TRIZ_LAS_VEGAS = "vegasProperties"

        // Leap

        const val LEAP_DESCRIPTION = "leap_description"

        /**
         * Together with LEAP_DESCRIPTION above and LEAP_IS_ENABLED below, this is a preference key
         * filled from the leap section and read by getLeapCardData.
         */
        const val LEAP_URL = "leap_url"

        const val LEAP_IS_ENABLED = "leap_isEnabled"

        /**
         * JSON name of the leap section. Its fields are stored under the LEAP_* keys above.
         */
        const val LEAP_CARD_SECTION = "leap"

        // My Rewards

        const val MY_REWARDS_WEBVIEW = "myRewardsWebview"

        /**
         * Preference key for myRewardsWebViewConfig.isEnabled. MY_REWARDS_URL holds that section's
         * url.
         */
        const val MY_REWARDS_IS_ENABLED = "isEnabled"

        const val MY_REWARDS_URL = "my_rewards_url"

        // Ticketmaster

        const val TICKETMASTER = "ticketmaster"

        /**
         * This key and the purchase key below are written as false when the section's flag is
         * null.
         */
        private const val TICKETMASTER_PRESENCE_SDK_ENABLED = "isTicketmasterPresenceSDKEnabled"

        private const val TICKETMASTER_PURCHASE_SDK_ENABLED = "isTicketmasterPurchaseSDKEnabled"

        /**
         * This key and the parameter key are present only while the ticketMaster section's enabled
         * flag is true; otherwise save removes them.
         */
        private const val TICKETMASTER_PREFS_QUERY = "ticketmaster_query"

        private const val TICKETMASTER_PREFS_PARAM = "ticketmaster_param"

        /**
         * Process-wide mutable value. It stays empty until the first save, after which it holds
         * runTrizVegas, which may be null. Nothing restores it from preferences.
         */
        var allVegasMobileOrderingUrl: String? = ""

        // Reservations

        const val HOST_URL = "hostUrl"
        /**
         * Preference keys for tdsPatronUrls, together with OFFERS_URL and the three keys at
         * RECOMMENDATIONS_URL through TR_INFO_URL.
         */
        const val ALL_RESERVATIONS_URL = "allReservationsUrl"
        const val PATRON_HOTEL_DETAILS_URL = "patronHotelDetails"
        const val RESERVATION_DETAIL_URL = "reservationDetail"
        const val EVENT_URL = "eventUrl"
        const val RESERVATIONS = "reservations"
        /**
         * These two keys and EVENT_URL are filled from tdsHomeUrls.
         */
        const val HOTEL_RESERVATIONS_BY_CHECKIN_DATE_URL = "hotelReservationsByCheckinDateUrl"
        const val HOTEL_RESERVATIONS_BY_ROOM_NUMBER_URL = "hotelReservationsByRoomNumberUrl"

        const val RECOMMENDATIONS_URL = "recommendationsUrl"

        const val PREFERENCES_URL = "preferencesUrl"

        const val TR_INFO_URL = "trInfoUrl"

        /**
         * Filled from supportLinks along with the other support-link keys.
         */
        const val APP_FEEDBACK_FORM = "app_feedback_form"

        const val ONBOARDING_TEST_ROLLOUT = "onboardingTestRollout"

        /**
         * Private preference key for webBookingUrl. Callers read it only through getWebBookingUrl.
         */
        private const val WEB_BOOKING = "config_webBooking"

        // Config

        private const val DEPART_KNOWN = "config_departKnown"

        /**
         * DEPART_* and ARRIVAL_* are written only when the matching self check-in settings object
         * is present. They are read by getDepartureSettings and getArrivalSettings.
         */
        private const val DEPART_GUEST = "config_departGuest"

        private const val ARRIVAL_KNOWN = "config_arrivalKnown"

        private const val ARRIVAL_GUEST = "config_arrivalGuest"

        // Tr Account Sections

        const val CONFIG_BEACON_MESSAGES = "beacons"

        /**
         * JSON name of the self check-in section.
         */
        const val CONFIG_SELF_CHECK_IN = "selfcheckin"

        // Account

        const val ACCOUNT = "account"

        /**
         * ACCOUNT_CREATE, ACCOUNT_DELETE, ACCOUNT_UPDATE_PASSWORD, ACCOUNT_FORGOT_PASSWORD and
         * ACCOUNT_SIGNUP are preference keys filled from accountURLs and read by the account URL
         * getters.
         */
        const val ACCOUNT_CREATE = "createonlineaccount"

        const val ACCOUNT_DELETE = "delete"

        const val ACCOUNT_UPDATE_PASSWORD = "updatepassword"

        const val ACCOUNT_FORGOT_PASSWORD = "forgotpassword"

        const val ACCOUNT_SIGNUP = "signup"

        const val ACCOUNT_MFA_SETUP = "mfasetup"

        const val CONFIG_MFA_URL = "url"

        const val CONFIG_MFA_AUTH_OBJECT = "mfaauthentication"

        // This key is responsible for the MFA Authentication URL preference.
        const val CONFIG_MFA_AUTH_URL = "configMfaAuthUrl"

        /**
         * This key and CONFIG_MFA_AUTH_URL are written from accountURLs.mfaAuthentication and read
         * by getMfaAuthConfig.
         */
        const val CONFIG_MFA_AUTH_SELF_CLOSE_URL = "configMfaAuthSelfCloseUrl"

        const val CONFIG_MFA_SELF_CLOSE_URL = "selfCloseUrl"

        const val CONFIG_MFA_IS_ENABLED = "isEnabled"

        // MFA Debugging

        const val CONFIG_MFA_DEBUG_SETTING = "mfa_debug_settings"

        const val CONFIG_MFA_DEBUG_IS_ENABLED = "mfa_debug_is_enabled"

        const val CONFIG_MFA_DEBUG_SETTINGS_ENABLED = "debug_settings_enabled"

        // Set Up Table URLs

        const val APP_SPECIFIC_FAVORITES = "appSpecificFavorites"

        /**
         * This key and APP_SPECIFIC_FAVORITES are filled from tdsPreferencesUrls.
         */
        const val CHANNEL_PREFERENCES = "channelPreferences"

        // Config Objects

        const val CONFIG_ARRIVAL = "arrival"

        const val CONFIG_DEPARTURE = "departure"

        /**
         * Both findMyRoom keys are private, so callers reach them only through the two FindMyRoom
         * getters.
         */
        private const val FIND_MY_ROOM_AVAILABLE_PROPERTIES = "availableProperties"

        private const val FIND_MY_ROOM_ROOMS_TO_ELEVATOR_MAPPING_URL =
            "roomsToElevatorsMappingUrl"

        /**
         * CONFIG_SIGNATURE_EXPERIENCES, CONFIG_EMPIRE_CONTENT_FEED, CONFIG_RUNTRIZ,
         * CONFIG_ATRIUS_MAPS and CONFIG_MDC_URL appear here as JSON names on the properties above.
         */
        const val CONFIG_SIGNATURE_EXPERIENCES = "signatureExperiences"

        const val CONFIG_EXPERIENCE_TIER_LEVELS = "tierLevels"

        const val CONFIG_EXPERIENCE_TIER_TO_EXP_CREDIT = "tierCreditsPerExperienceCredit"

        const val CONFIG_EXPERIENCE_URL = "url"

        const val CONFIG_EMPIRE_CONTENT_FEED = "empireContentFeed"

        const val CONFIG_RUNTRIZ = "runtriz"

        const val CONFIG_RUNTRIZ_LAS_VEGAS = "runtrizLasVegas"

        const val CONFIG_RUNTRIZ_PROP = "prop"

        const val CONFIG_RUNTRIZ_TITLE = "title"

        const val CONFIG_RUNTRIZ_URL = "URL"

        const val CONFIG_ATRIUS_MAPS = "atriusMaps"

        const val CONFIG_ATRIUS_MAP_ONLINE = "mapOnline"

        const val CONFIG_ATRIUS_MAP_ENABLED = "isEnabled"

        const val CONFIG_ATRIUS_DESTINATIONS_LIST = "destinations"

        const val CONFIG_ATRIUS_TITLE = "title"

        const val CONFIG_ATRIUS_MAP_IDENTIFIER = "mapIdentifier"

        const val CONFIG_ATRIUS_PROPERTIES_LIST = "properties"

        const val CONFIG_MDC_URL = "mdc"

        /**
         * Private keys for the openTable strings. Their getters fall back to string resources
         * rather than null.
         */
        private const val OPEN_TABLE_CANCELLATION_CUT_OFF_TIME = "openTableCancellationCutOffTime"

        private const val OPEN_TABLE_NO_SHOW_FEE = "openTableNoShowFee"


        const val CONFIG_PREFERENCES = "velverel_config_preferences"

        /**
         * This key and CONFIG_TERMS_OF_USE hold the digital key strings.
         * getDigitalKeyConfig(prefs) turns a missing value into an empty string.
         */
        const val CONFIG_EKEY_API_URL = "apiUrl"

        const val CONFIG_TERMS_OF_USE = "termsOfUse"

        const val CONFIG_FEATURE_PROPERTIES = "properties"

        /**
         * JSON name only. The barcode section writes its own keys.
         */
        const val CONFIG_VELVEREL_REWARDS_BARCODE = "velverelRewardsBarcode"

        /**
         * Preference key filled from tdsPatronUrls.offersUrl.
         */
        const val OFFERS_URL = "offersUrl"

        const val CONFIG_SCI_SETTING_GUEST = "url"

        const val CONFIG_SCI_SETTING_KNOWN = "url_resdata"

        /**
         * Holds the self check-in property list as a string set, which getSelfCheckinSettings
         * turns back into a list.
         */
        const val SELFCHECKIN_PROPERTIES = "config_selfcheckinProperties"

        /**
         * Private key for reservations.modifyUrl, read by getReservations.
         */
        private const val RESERVATIONS_MODIFY_URL = "modifyUrl"

        const val FIND_MY_ROOM = "findMyRoom"

        /**
         * This key and the support-link keys around it are written from supportLinks. Several of
         * them have dedicated getters further down.
         */
        const val REWARDS_VISA_BENEFITS = "visa_benefits"

        const val REWARDS_PARTNERS = "velverel_rewards_partners"

        const val CASINO_CREDIT = "casino_credit"

        const val EMAIL_QUESTION = "email_question"

        const val EMAIL_QUESTION_UNAUTHENTICATED = "email_question_unauthenticated"

        const val WIN_LOSS_STATEMENT = "win_loss_statement"

        const val E_STATEMENT = "estatement"

        const val PRIVACY_REQUESTS = "privacy_requests"

        const val OPEN_TABLE = "openTable"

        // Support Links

        const val MOBILE_APP_EULA = "mobile_application_end_user_license_agreement"

        const val TR_TERMS_AND_CONDITIONS = "tr_terms_and_conditions"

        const val RESPONSIBLE_GAMING = "responsible_gaming"

        const val PRIVACY_POLICY = "privacy_policy"

        const val TIER_BENEFITS_OVERVIEW = "tier_benefits_overview"

        const val EARN_AND_REDEEM_CREDITS = "earn_and_redeem_credits"

        const val OFFERS_WEBVIEW = "offersWebview"

        /**
         * The three offers web view keys are private and are read together by
         * getOffersWebViewConfig.
         */
        private const val OFFERS_WEBVIEW_IS_ENABLED = "offersWebviewIsEnabled"

        private const val OFFERS_WEBVIEW_IS_TEST_ON = "offersWebviewIsTestOn"

        private const val OFFERS_WEBVIEW_URL = "offersWebviewUrl"


        // Eldorado
        private const val EL_DORADO_PROPERTIES = "eldoradoProperties"


        // Nor1

        const val NOR1 = "nor1"

        // ON, OFF flag
        private const val NOR1_IS_ENABLED = "nor1_isEnabled"

        /**
         * Stored as a string, not a number; getNor1 returns it unparsed.
         */
        private const val NOR1_CUTOFF_WINDOW_HOURS = "nor1_cutoffWindowHours"

        // starging endpoint url
        private const val NOR1_STAGING_URL = "nor1_stagingUrl"

        // prduction endpoint url
        private const val NOR1_PRODUCTION_URL = "nor1_productionUrl"


        /**
         * Each account URL getter returns null when no save has happened or when the server sent
         * null, because a null put removes the key.
         */
        fun getUpdatePasswordURL(velverelSharedPrefs: SessionStore): String? =
            velverelSharedPrefs.configPreferences.getString(ACCOUNT_UPDATE_PASSWORD, null)

        fun getDeleteAccountURL(velverelSharedPrefs: SessionStore): String? =
            velverelSharedPrefs.configPreferences.getString(ACCOUNT_DELETE, null)

        fun getAccountSignupURL(velverelSharedPrefs: SessionStore): String? =
            velverelSharedPrefs.configPreferences.getString(ACCOUNT_SIGNUP, null)

        fun getCreateAccountURL(velverelSharedPrefs: SessionStore): String? =
            velverelSharedPrefs.configPreferences.getString(ACCOUNT_CREATE, null)

        fun getForgotPasswordURL(velverelSharedPrefs: SessionStore): String? =
            velverelSharedPrefs.configPreferences.getString(ACCOUNT_FORGOT_PASSWORD, null)

        /**
         * The literal fallback is returned only when the key is absent. A save with a null
         * callUsPhoneNumber removes the key, so that case also yields the fallback.
         */
        fun getCallUsPhoneNumber(velverelSharedPrefs: SessionStore): String? =
            velverelSharedPrefs.configPreferences.getString(CALL_US_PHONE_NUMBER, "15555550100")

        /**
         * Gets the url associated with the requested config property key
         */
        fun getUrl(velverelSharedPrefs: SessionStore, key: String): String? {
            // Generic lookup for any string key in configPreferences. It returns null when the key
            // is absent.
            return velverelSharedPrefs.configPreferences.getString(key, null)
        }

        /**
         * When no cut-off time is stored, the localized default string resource is returned. That
         * includes a save whose openTable had a null cancellationCutOffTime, because the null put
         * removed the key.
         */
        fun getCancellationCutOffTime(
            velverelSharedPrefs: SessionStore,
            context: Context
        ): String? =
            velverelSharedPrefs.configPreferences.getString(
                OPEN_TABLE_CANCELLATION_CUT_OFF_TIME,
                context.getString(StringResources.cancel_cutoff_default_minutes)
            )

        /**
         * Same fallback rule as getCancellationCutOffTime, using the no-show fee resource.
         */
        fun getNoShowFee(velverelSharedPrefs: SessionStore, context: Context): String? =
            velverelSharedPrefs.configPreferences.getString(
                OPEN_TABLE_NO_SHOW_FEE,
                context.getString(StringResources.no_show_fee_default)
            )

        /**
         * Copies every non-null section of the response into configPreferences. Keys of a section
         * that is null in this response keep their earlier values. Inside a present section, a
         * null field removes its key.
         */
        fun saveToSharedPrefs(
            velverelSharedPrefs: SessionStore,
            configResponse: ConfigResponse?
        ) {
            // A null response leaves all stored configuration and allVegasMobileOrderingUrl
            // untouched.
            if (configResponse == null) return

            // with returns the result of apply, which is the Editor. Inside the block, this@with
            // names the SharedPreferences object itself, not the editor.
            val editor = with(velverelSharedPrefs.configPreferences) {
                velverelSharedPrefs.configPreferences.edit().apply {
                    // Each put returns the same editor, so the chain only queues changes. Under
                    // the Android Editor contract, putString with a null value removes that key.
                    putBoolean(MDC_ENABLED, configResponse.mdcEnabled)
                        .putString(MDC_URL, configResponse.mdcUrl)
                        .putString(BEACON_MESSAGES, configResponse.beaconMessagesUrl)
                        .putString(WEB_BOOKING, configResponse.webBookingUrl)
                        .putString(WHATS_NEW, configResponse.whatsNewUrl)
                        .putString(PASS_URL, configResponse.passUrl)
                        .putString(CALL_US_PHONE_NUMBER, configResponse.callUsPhoneNumber)
                        .putString(TRIZ_LAS_VEGAS, configResponse.runTrizVegas)
                        .putString(ONBOARDING_TEST_ROLLOUT, configResponse.onboardingTestRollout)

                    // These sections receive the preferences object, not this editor. Their writes
                    // are therefore not part of the single batch applied at the end.
                    configResponse.empireSettings?.saveToSharedPreferences(this@with)
                    configResponse.rewardsBarcodeSettings?.saveToSharedPreferences(this@with)
                    configResponse.runtrizSettings?.saveToSharedPreferences(this@with)
                    configResponse.atriusMapSettings?.saveToSharedPreferences(this@with)
                    // A side effect on the companion's static field, separate from the preferences
                    // write of the same value under TRIZ_LAS_VEGAS.
                    allVegasMobileOrderingUrl = configResponse.runTrizVegas
                    configResponse.experienceSettings?.saveToSharedPreferences(this@with)
                    // A null properties list still stores an empty set, which replaces any earlier
                    // list.
                    configResponse.selfCheckinSettings?.let { config ->
                        val set: MutableSet<String> = HashSet()
                        config.properties?.forEach { property ->
                            set.add(property)
                        }
                        putStringSet(SELFCHECKIN_PROPERTIES, set)

                        val arrivalSettings = config.arrivalSettings
                        val departureSettings = config.departureSettings

                        // When arrival or departure settings are missing, their two keys keep
                        // whatever was stored before.
                        if (arrivalSettings != null) {
                            putString(
                                ARRIVAL_GUEST,
                                arrivalSettings.unformattedGuestUrl
                            )
                                .putString(
                                    ARRIVAL_KNOWN,
                                    arrivalSettings.unformattedKnownUrl
                                )
                        }

                        if (departureSettings != null) {
                            putString(
                                DEPART_GUEST,
                                departureSettings.unformattedGuestUrl
                            )
                                .putString(
                                    DEPART_KNOWN,
                                    departureSettings.unformattedKnownUrl
                                )
                        }
                    }

                    configResponse.accountURLs?.let { accountUrls ->
                        putString(ACCOUNT_SIGNUP, accountUrls.signUpURL)
                            .putString(
                                ACCOUNT_FORGOT_PASSWORD,
                                accountUrls.forgotPasswordURL
                            )
                            .putString(
                                ACCOUNT_UPDATE_PASSWORD,
                                accountUrls.updatePasswordURL
                            )
                            .putString(ACCOUNT_DELETE, accountUrls.deleteURL)
                            .putString(ACCOUNT_CREATE, accountUrls.createAccountURL)

                        // Handed the preferences object like the other self-saving sections. The
                        // mfaAuthentication URLs are written later, through this editor.
                        accountUrls.mfaSettings?.saveToSharedPreferences(this@with)
                    }

                    // Runs only when both appupdate and its android part are present; see
                    // getAppUpdateSettingsAndroid.
                    configResponse.getAppUpdateSettingsAndroid()?.saveToSharedPreferences(
                        this@with
                    )

                    // Both SDK flags are always written while the section exists, with null stored
                    // as false.
                    configResponse.ticketMaster?.let { ticketmaster ->
                        putBoolean(
                            TICKETMASTER_PURCHASE_SDK_ENABLED,
                            ticketmaster.isTicketmasterPurchaseSDKEnabled ?: false
                        )
                        putBoolean(
                            TICKETMASTER_PRESENCE_SDK_ENABLED,
                            ticketmaster.isTicketmasterPresenceSDKEnabled ?: false
                        )
                        // A null enabled flag counts as disabled, so the query and parameter keys
                        // are removed and their getters return null.
                        if (ticketmaster.enabled == true) {
                            putString(
                                TICKETMASTER_PREFS_QUERY,
                                ticketmaster.queryName
                            ).putString(TICKETMASTER_PREFS_PARAM, ticketmaster.parameter)
                        } else {
                            remove(TICKETMASTER_PREFS_QUERY)
                                .remove(TICKETMASTER_PREFS_PARAM)
                        }
                    }

                    configResponse.supportLinks?.let { supportLinks ->
                        putString(
                            MOBILE_APP_EULA,
                            supportLinks.mobileAppEulaUrl
                        )
                            .putString(
                                TR_TERMS_AND_CONDITIONS,
                                supportLinks.trTermsAndConditionsUrl
                            )
                            .putString(
                                RESPONSIBLE_GAMING,
                                supportLinks.responsibleGaming
                            )
                            .putString(
                                PRIVACY_POLICY,
                                supportLinks.privacyPolicy
                            )
                            .putString(
                                TIER_BENEFITS_OVERVIEW,
                                supportLinks.tierBenefitsOverviewUrl
                            )
                            .putString(
                                EARN_AND_REDEEM_CREDITS,
                                supportLinks.earnAndRedeemCreditsUrl
                            )
                            .putString(
                                REWARDS_VISA_BENEFITS,
                                supportLinks.rewardsVisaBenefitsUrl
                            )
                            .putString(
                                REWARDS_PARTNERS,
                                supportLinks.rewardsPartnersUrl
                            )
                            .putString(
                                CASINO_CREDIT,
                                supportLinks.casinoCreditUrl
                            )
                            .putString(
                                EMAIL_QUESTION,
                                supportLinks.emailQuestionUrl
                            )
                            .putString(
                                EMAIL_QUESTION_UNAUTHENTICATED,
                                supportLinks.emailQuestionUnauthenticatedUrl
                            )
                            .putString(
                                WIN_LOSS_STATEMENT,
                                supportLinks.winLossStatementUrl
                            )
                            .putString(
                                E_STATEMENT,
                                supportLinks.eStatementUrl
                            )
                            .putString(
                                PRIVACY_REQUESTS,
                                supportLinks.privacyRequests
                            )
                            .putString(
                                APP_FEEDBACK_FORM,
                                supportLinks.appFeedbackForm
                            )
                    }

                    // Only present sections are written, so tdsHomeUrls, tdsPatronUrls and
                    // tdsPreferencesUrls each overwrite just their own keys.
                    configResponse.tdsHomeUrls?.let { tdsHomeUrls ->
                        putString(
                            ConfigResponse.EVENT_URL,
                            tdsHomeUrls.eventUrl
                        )
                            .putString(
                                ConfigResponse
                                    .HOTEL_RESERVATIONS_BY_CHECKIN_DATE_URL,
                                tdsHomeUrls.hotelReservationsByCheckinDateUrl
                            )
                            .putString(
                                ConfigResponse
                                    .HOTEL_RESERVATIONS_BY_ROOM_NUMBER_URL,
                                tdsHomeUrls.hotelReservationsByRoomNumberUrl
                            )
                    }

                    configResponse.tdsPatronUrls?.let { tdsPatronUrls ->
                        putString(ConfigResponse.OFFERS_URL, tdsPatronUrls.offersUrl)
                            .putString(
                                ConfigResponse.RECOMMENDATIONS_URL,
                                tdsPatronUrls.recommendationsUrl
                            )
                            .putString(
                                ConfigResponse.PREFERENCES_URL,
                                tdsPatronUrls.preferencesUrl
                            )
                            .putString(
                                ConfigResponse.TR_INFO_URL,
                                tdsPatronUrls.trInfoUrl
                            )
                            .putString(
                                ConfigResponse.HOST_URL,
                                tdsPatronUrls.hostUrl
                            )
                            .putString(
                                ConfigResponse.ALL_RESERVATIONS_URL,
                                tdsPatronUrls.allReservationsUrl
                            )
                            .putString(
                                ConfigResponse.PATRON_HOTEL_DETAILS_URL,
                                tdsPatronUrls.patronHotelDetailsUrl
                            )
                            .putString(
                                ConfigResponse.RESERVATION_DETAIL_URL,
                                tdsPatronUrls.reservationDetailUrl
                            )
                    }

                    configResponse.tdsPreferencesUrls?.let { tdsPreferencesUrls ->
                        putString(
                            ConfigResponse.APP_SPECIFIC_FAVORITES,
                            tdsPreferencesUrls.appSpecificFavoritesUrl
                        )
                            .putString(
                                ConfigResponse.CHANNEL_PREFERENCES,
                                tdsPreferencesUrls.channelPreferencesUrl
                            )
                    }

                    // Written on every save, even when empty, so an empty list clears the set
                    // stored earlier.
                    putStringSet(EL_DORADO_PROPERTIES, configResponse.elDoradoProperties.toSet())

                    // A null isEnabled is stored as false, matching the false default that
                    // getLeapCardData uses when reading.
                    configResponse.leapCard?.let { leapCard ->
                        putBoolean(ConfigResponse.LEAP_IS_ENABLED, leapCard.isEnabled ?: false)
                            .putString(
                                ConfigResponse.LEAP_DESCRIPTION,
                                leapCard.description
                            )
                            .putString(ConfigResponse.LEAP_URL, leapCard.url)
                    }
                    configResponse.reservations?.let {
                        putString(
                            RESERVATIONS_MODIFY_URL,
                            it.modifyUrl
                        )
                    }
                    // cutoffWindowHours and both URLs are stored as given. getNor1 replaces a
                    // missing value with an empty string.
                    configResponse.nor1?.let {
                        putBoolean(NOR1_IS_ENABLED, it.isEnabled)
                        putString(NOR1_CUTOFF_WINDOW_HOURS, it.cutoffWindowHours)
                        putString(NOR1_STAGING_URL, it.stagingUrl)
                        putString(NOR1_PRODUCTION_URL, it.productionUrl)
                    }
                    // Copies the list into a HashSet because preferences store string sets.
                    // Duplicates collapse and the order is lost.
                    configResponse.findMyRoom?.let {
                        val roomAccessPropertiesSet = HashSet<String>()
                        for (property in it.availableProperties) {
                            roomAccessPropertiesSet.add(property)
                        }
                        putStringSet(
                            FIND_MY_ROOM_AVAILABLE_PROPERTIES,
                            roomAccessPropertiesSet
                        )
                        putString(
                            FIND_MY_ROOM_ROOMS_TO_ELEVATOR_MAPPING_URL,
                            it.roomsToElevatorsMappingUrl
                        )
                    }
                    configResponse.openTable?.let { openTable ->
                        putString(
                            OPEN_TABLE_CANCELLATION_CUT_OFF_TIME,
                            openTable.cancellationCutOffTime
                        )
                        putString(OPEN_TABLE_NO_SHOW_FEE, openTable.noShowFee)
                    }
                    // Both booleans are stored as given. The url may be null, which removes
                    // OFFERS_WEBVIEW_URL.
                    configResponse.offersWebView?.let { offersWebView ->
                        putBoolean(
                            OFFERS_WEBVIEW_IS_ENABLED,
                            offersWebView.isEnabled
                        )
                        putBoolean(
                            OFFERS_WEBVIEW_IS_TEST_ON,
                            offersWebView.isTestOn
                        )
                        putString(OFFERS_WEBVIEW_URL, offersWebView.url)
                    }

                    configResponse.myRewardsWebViewConfig?.let { myRewardsWebView ->
                        putBoolean(
                            MY_REWARDS_IS_ENABLED,
                            myRewardsWebView.isEnabled
                        )
                        putString(MY_REWARDS_URL, myRewardsWebView.url)
                    }

                    // Inside this apply, termsOfUse and apiUrl come from the digital key
                    // config, while putString resolves to the enclosing editor.
                    configResponse.getDigitalKeyConfig()?.apply {
                        // A null termsOfUse or apiUrl removes its key, so
                        // getDigitalKeyConfig(prefs) then yields an empty string for it.
                        putString(CONFIG_TERMS_OF_USE, termsOfUse)
                        putString(CONFIG_EKEY_API_URL, apiUrl)
                    }

                    // Runs only when accountURLs and its mfaAuthentication are both present.
                    configResponse.accountURLs?.mfaAuthentication?.let {
                        putString(CONFIG_MFA_AUTH_URL, it.url)
                        putString(CONFIG_MFA_AUTH_SELF_CLOSE_URL, it.selfCloseUrl)
                    }
                }
            }
            // Commits every queued put and remove at once. Android applies them in memory
            // immediately and writes them to disk in the background.
            editor.apply()
        }

        fun getVelverelPassUrl(velverelSharedPrefs: SessionStore): String? =
            velverelSharedPrefs.configPreferences.getString(PASS_URL, null)

        fun getWebBookingUrl(velverelSharedPrefs: SessionStore): String? =
            velverelSharedPrefs.configPreferences.getString(WEB_BOOKING, null)

        /**
         * Builds a new object on each call. Its fields stay null until a save has written the
         * DEPART_* keys.
         */
        fun getDepartureSettings(velverelSharedPrefs: SessionStore): SelfCheckInOutSettings {
            val departSettings = SelfCheckInOutSettings()
            departSettings.unformattedGuestUrl =
                velverelSharedPrefs.configPreferences.getString(DEPART_GUEST, null)
            departSettings.unformattedKnownUrl =
                velverelSharedPrefs.configPreferences.getString(DEPART_KNOWN, null)

            return departSettings
        }

        /**
         * Same as getDepartureSettings, but reads the ARRIVAL_* keys.
         */
        fun getArrivalSettings(velverelSharedPrefs: SessionStore): SelfCheckInOutSettings {
            val arrivalSettings = SelfCheckInOutSettings()
            arrivalSettings.unformattedGuestUrl =
                velverelSharedPrefs.configPreferences.getString(ARRIVAL_GUEST, null)
            arrivalSettings.unformattedKnownUrl =
                velverelSharedPrefs.configPreferences.getString(ARRIVAL_KNOWN, null)

            return arrivalSettings
        }

        /**
         * Fills only the properties list. The arrival and departure URLs come from
         * getArrivalSettings and getDepartureSettings.
         */
        fun getSelfCheckinSettings(velverelSharedPrefs: SessionStore): FeatureSettingsSelfCheckin {
            val selfcheckin = FeatureSettingsSelfCheckin()

            val properties: MutableList<String> = ArrayList()

            // The default empty set makes an unsaved state yield an empty list rather than null.
            velverelSharedPrefs.configPreferences.getStringSet(
                SELFCHECKIN_PROPERTIES,
                HashSet()
            )?.let(properties::addAll)

            selfcheckin.properties = properties

            return selfcheckin
        }

        /**
         * Get the url associated with [MDC_URL]. Get the value from
         * the Shared Preferences object passed in.
         *
         * @param velverelSharedPrefs the Shared Preferences object passed in.
         * @return the url associated with [MDC_URL].
         */
        fun getMdcUrl(velverelSharedPrefs: SessionStore): String? =
            velverelSharedPrefs.configPreferences.getString(MDC_URL, null)

        /**
         * Get the Leap card config data
         *
         * @return Leap Card Config data
         */
        fun getLeapCardData(velverelSharedPrefs: SessionStore): LeapCardData =
            LeapCardData(
                velverelSharedPrefs.configPreferences.getBoolean(LEAP_IS_ENABLED, false),
                velverelSharedPrefs.configPreferences.getString(LEAP_DESCRIPTION, null),
                velverelSharedPrefs.configPreferences.getString(LEAP_URL, null)
            )

        /**
         * Parses the stored string. For example, "0.5" gives 0.5f, while a non-numeric string or a
         * missing key gives null.
         */
        fun getOnboardingTestRollout(velverelSharedPrefs: SessionStore): Float? {
            return velverelSharedPrefs.configPreferences.getString(ONBOARDING_TEST_ROLLOUT, null)?.toFloatOrNull()
        }

        /**
         * These support-link getters return null until supportLinks has been saved with a value
         * for their key.
         */
        fun getEarnAndRedeemUrl(velverelSharedPrefs: SessionStore): String? {
            return velverelSharedPrefs.configPreferences.getString(EARN_AND_REDEEM_CREDITS, null)
        }

        fun getRewardsPartnersUrl(velverelSharedPrefs: SessionStore): String? {
            return velverelSharedPrefs.configPreferences.getString(REWARDS_PARTNERS, null)
        }

        fun getRewardsVisaBenefitsUrl(velverelSharedPrefs: SessionStore): String? {
            return velverelSharedPrefs.configPreferences.getString(REWARDS_VISA_BENEFITS, null)
        }

        fun getCasinoCreditUrl(velverelSharedPrefs: SessionStore): String? {
            return velverelSharedPrefs.configPreferences.getString(CASINO_CREDIT, null)
        }

        fun getEmailQuestionUrl(velverelSharedPrefs: SessionStore): String? {
            return velverelSharedPrefs.configPreferences.getString(EMAIL_QUESTION, null)
        }

        fun getTierBenefitsUrl(velverelSharedPrefs: SessionStore): String? {
            return velverelSharedPrefs.configPreferences.getString(TIER_BENEFITS_OVERVIEW, null)
        }

        /**
         * Converts the stored set back into a list. Its order follows the set, not the server's
         * list, and an unsaved state gives an empty list.
         */
        fun getElDoradoProperties(velverelSharedPrefs: SessionStore): List<String> {
            return velverelSharedPrefs.configPreferences.getStringSet(
                EL_DORADO_PROPERTIES, setOf()
            )?.toList() ?: emptyList()
        }

        /**
         * Non-null only after a save in which the ticketMaster section had enabled set to true.
         */
        fun getTicketmasterQuery(velverelSharedPrefs: SessionStore): String? {
            return velverelSharedPrefs.configPreferences.getString(TICKETMASTER_PREFS_QUERY, null)
        }

        fun getTicketMasterParameter(velverelSharedPrefs: SessionStore): String? {
            return velverelSharedPrefs.configPreferences.getString(TICKETMASTER_PREFS_PARAM, null)
        }

        /**
         * Both SDK getters default to false when no ticketMaster section has been saved.
         */
        fun getTicketMasterPresenceSdkEnabled(velverelSharedPrefs: SessionStore): Boolean {
            return velverelSharedPrefs.configPreferences.getBoolean(TICKETMASTER_PRESENCE_SDK_ENABLED, false)
        }

        fun getTicketMasterPurchaseSdkEnabled(velverelSharedPrefs: SessionStore): Boolean {
            return velverelSharedPrefs.configPreferences.getBoolean(TICKETMASTER_PURCHASE_SDK_ENABLED, false)
        }

        /**
         * Returns a new mutable list copied from the stored set, or an empty list when nothing was
         * saved.
         */
        fun getFindMyRoomAvailableProperties(velverelSharedPrefs: SessionStore): List<String> {
            val results: MutableList<String> = ArrayList()

            velverelSharedPrefs.configPreferences.getStringSet(
                FIND_MY_ROOM_AVAILABLE_PROPERTIES, HashSet<String>()
            )?.let { results.addAll(it) }

            return results
        }

        /**
         * Missing values become false or empty strings, so this always returns a Nor1, even before
         * any save.
         */
        fun getNor1(velverelSharedPrefs: SessionStore): Nor1 {
            return Nor1(
                velverelSharedPrefs.configPreferences.getBoolean(NOR1_IS_ENABLED, false),
                velverelSharedPrefs.configPreferences.getString(NOR1_CUTOFF_WINDOW_HOURS, "")
                    ?: "",
                velverelSharedPrefs.configPreferences.getString(NOR1_STAGING_URL, "") ?: "",
                velverelSharedPrefs.configPreferences.getString(NOR1_PRODUCTION_URL, "") ?: "",
            )
        }

        fun getFindMyRoomRoomsToElevatorMappingUrl(velverelSharedPrefs: SessionStore): String? {
            return velverelSharedPrefs.configPreferences.getString(
                FIND_MY_ROOM_ROOMS_TO_ELEVATOR_MAPPING_URL, null
            )
        }

        /**
         * Both flags default to false. The url defaults to an empty string when the key is absent.
         */
        fun getOffersWebViewConfig(velverelSharedPrefs: SessionStore): OffersWebViewConfig {
            return OffersWebViewConfig(
                velverelSharedPrefs.configPreferences.getBoolean(
                    OFFERS_WEBVIEW_IS_ENABLED, false
                ),
                velverelSharedPrefs.configPreferences.getBoolean(
                    OFFERS_WEBVIEW_IS_TEST_ON, false
                ),
                velverelSharedPrefs.configPreferences.getString(OFFERS_WEBVIEW_URL, "")
            )
        }

        /**
         * Reads the key MY_REWARDS_IS_ENABLED, and the url defaults to an empty string.
         */
        fun getMyRewardsWebViewConfig(velverelSharedPrefs: SessionStore): MyRewardsWebViewConfig {
            return MyRewardsWebViewConfig(
                velverelSharedPrefs.configPreferences.getBoolean(
                    MY_REWARDS_IS_ENABLED, false
                ),
                velverelSharedPrefs.configPreferences.getString(MY_REWARDS_URL, "")
            )
        }

        /**
         * Unlike the instance getDigitalKeyConfig(), this never returns null. Missing strings
         * become empty strings.
         */
        fun getDigitalKeyConfig(velverelSharedPrefs: SessionStore): DigitalKeyConfig {
            val preferences = velverelSharedPrefs.configPreferences

            return DigitalKeyConfig(
                preferences.getString(CONFIG_TERMS_OF_USE, ""),
                preferences.getString(CONFIG_EKEY_API_URL, "")
            )
        }

        /**
         * Both URLs default to empty strings when no mfaAuthentication section has been saved.
         */
        fun getMfaAuthConfig(velverelSharedPrefs: SessionStore): MfaAuthentication {
            return MfaAuthentication(
                velverelSharedPrefs.configPreferences.getString(CONFIG_MFA_AUTH_URL, ""),
                velverelSharedPrefs.configPreferences.getString(
                    CONFIG_MFA_AUTH_SELF_CLOSE_URL, ""
                )
            )
        }

        /**
         * A missing modifyUrl becomes an empty string, so callers always get a Reservations
         * object.
         */
        fun getReservations(velverelSharedPrefs: SessionStore): Reservations {
            return Reservations(
                velverelSharedPrefs.configPreferences.getString(RESERVATIONS_MODIFY_URL, "") ?: ""
            )
        }
    }
}
