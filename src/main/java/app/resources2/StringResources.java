package app.resources2;

/**
 * This has the same shape as ResourceIds: mutable static ints, not compile-time constants, so they
 * cannot be switch labels. All values fall between 2132017183 and 2132018510, which overlaps no
 * other id class shown, so a string id never equals a layout, color, integer or style id here. The
 * largest value is 15465137 below Integer.MAX_VALUE (2147483647), so every id fits in an int.
 */
public abstract class StringResources {
    // Sign-in, account, rewards, partners and offers.
    public static int offerFilterCheckedDescription = R.string.offer_filter_checked_description;
    public static int offerFilterUncheckedDescription = R.string.offer_filter_unchecked_description;
    // Do & See.
    public static int exploreShowsTab = R.string.explore_shows_tab;
    public static int exploreDiningTab = R.string.explore_dining_tab;
    public static int featured_section_title = R.string.featured_section_title;
    public static int defaultShowCategory = R.string.default_show_category;
    public static int default_category = R.string.default_category;
    // Onboarding, home, deep links, web screens and messages.
    public static int DELETE_MESSAGE_TITLE = R.string.delete_message_title_homeweb;
    public static int DELETE_MESSAGE_BODY = R.string.delete_message_body_homeweb;
    public static int DELETE_BUTTON = R.string.delete_button_homeweb;
    public static int DELETE_MESSAGE_ERROR = R.string.delete_message_error_homeweb;
    // Time picker dialog buttons.
    public static int positiveButton = R.string.ok;
    public static int negativeButton = R.string.timePickerCancel;
    // Readable names used by the bottom bar's other tabs (stay, rewards, offers, reservations).
    public static int benefitsHeader = R.string.benefitsHeader;
    public static int otherEarnHeader = R.string.otherEarnHeader;
    public static int earnSectionsHeader = R.string.earnSectionsHeader;
    public static int earnIntroDetails = R.string.earnIntroDetails;
    public static int earnTierIntro = R.string.earnTierIntro;
    // Readable names used by the bottom bar's other tabs (stay, rewards, offers, reservations).
    public static int rewardsTabError = R.string.rewardsTabError;
    public static int rewardsTabRedeem = R.string.rewardsTabRedeem;
    public static int rewardsTabEarn = R.string.rewardsTabEarn;
    public static int rewardsTabBenefits = R.string.rewardsTabBenefits;
    public static int reservationSearchButton = R.string.reservationSearchButton;
    // Texts of the data-binding layouts.
    public static int offerCountFormat = R.string.offer_count_format;
    public static int modifyHotelReservation = R.string.modify_hotel_reservation;
    public static int modifyReservation = R.string.modify_reservation;
    public static int datePlaceholder = R.string.date_placeholder;
    public static int reservationsPhoneNumber = R.string.reservations_phone_number_stay;
    public static int errorButtonText = R.string.error_button_text_stay;
    public static int track_reservation_info = R.string.track_reservation_info_stay;
    // Readable names used by the bottom bar's other tabs (stay, rewards, offers, reservations).
    public static int errorHtmlMessage = R.string.errorHtmlMessage;
    public static int learnMore = R.string.learnMore;
    public static int ticketMasterDescription = R.string.ticketMasterDescription;
    public static int ticketMasterTitle = R.string.ticketMasterTitle;
    // Readable names used by the bottom bar's other tabs (stay, rewards, offers, reservations).
    public static int P3 = R.string.P3;
    public static int e4 = R.string.e4;
    public static int f4 = R.string.f4;
    public static int g4 = R.string.g4;
    public static int h4 = R.string.h4;
    public static int hotelActiveTitle = R.string.hotelActiveTitle;
    public static int i4 = R.string.i4;
    public static int j4 = R.string.j4;
    public static int k4 = R.string.k4;
    public static int l4 = R.string.l4;
    public static int m4 = R.string.m4;
    public static int n4 = R.string.n4;
    public static int noReservationsMessage = R.string.noReservationsMessage;
    public static int noReservationsTitle = R.string.noReservationsTitle;
    public static int o4 = R.string.o4;
    public static int p4 = R.string.p4;
    public static int pastReservationsHeader = R.string.pastReservationsHeader;
    public static int u0 = R.string.u0;
    public static int upcomingTitle = R.string.upcomingTitle;
    public static int y5 = R.string.y5;
    // Home tab.
    public static int ekeyCloseButton = R.string.home_ekey_close;
    public static int ekeyTermsOfUse = R.string.home_ekey_terms_of_use;
    public static int ekeyCheckingYourRoom = R.string.home_ekey_checking_room;
    public static int ekeySettingUpDigitalKey = R.string.home_ekey_setting_up;
    public static int nfcKeyErrorMessage = R.string.home_nfc_key_error_message;
    public static int nfcKeyErrorAction = R.string.home_nfc_key_error_action;
    public static int roomReady = R.string.home_room_status_ready;
    public static int preparingRoom = R.string.home_room_status_preparing;
    public static int roomStatusUnknown = R.string.home_room_status_unknown;
    public static int greeting_logged_in_night = R.string.home_greeting_logged_in_night;
    public static int greeting_logged_in = R.string.home_greeting_logged_in;
    public static int greeting_night = R.string.home_greeting_night;
    public static int greeting_morning = R.string.home_greeting_morning;
    public static int greeting_afternoon = R.string.home_greeting_afternoon;
    public static int greeting_late_afternoon = R.string.home_greeting_late_afternoon;
    public static int seeHosts = R.string.home_button_see_hosts;
    public static int callFrontDesk = R.string.home_button_call_front_desk;
    public static int manage = R.string.home_button_manage;
    public static int modify = R.string.home_button_modify;
    public static int upgrade = R.string.home_button_upgrade;
    public static int cancel = R.string.home_button_cancel;
    public static int checkIn = R.string.home_button_check_in;
    public static int checkOut = R.string.home_button_check_out;
    public static int orderFood = R.string.home_button_order_food;
    public static int folio = R.string.home_button_folio;
    public static int digitalKey = R.string.home_button_digital_key;
    public static int pickUpKeys = R.string.home_button_pick_up_keys;
    public static int acceptTermsAndConditions = R.string.home_accept_terms_and_conditions;
    public static int bothDeskAndTwoStepRequiredMessage = R.string.home_both_desk_and_two_step_required_message;
    public static int bothDeskAndTwoStepRequiredTitle = R.string.home_both_desk_and_two_step_required_title;
    public static int canIssueKeyErrorCode0UnknownMessage = R.string.home_can_issue_key_error_code0_unknown_message;
    public static int canIssueKeyErrorCode1InvalidParametersMessage = R.string.home_can_issue_key_error_code1_invalid_parameters_message;
    public static int canIssueKeyErrorCode2InvalidReservationMessage = R.string.home_can_issue_key_error_code2_invalid_reservation_message;
    public static int canIssueKeyErrorCode3RoomInvalidMessage = R.string.home_can_issue_key_error_code3_room_invalid_message;
    public static int canIssueKeyErrorCode4RoomRackMessage = R.string.home_can_issue_key_error_code4_room_rack_message;
    public static int canIssueKeyErrorCode5UpdateResFailureMessage = R.string.home_can_issue_key_error_code5_update_res_failure_message;
    public static int canIssueKeyErrorCode6InvalidPropOrConfigMessage = R.string.home_can_issue_key_error_code6_invalid_prop_or_config_message;
    public static int canIssueKeyErrorDefaultMessage = R.string.home_can_issue_key_error_default_message;
    public static int canIssueKeyErrorInvalidJwtMessage = R.string.home_can_issue_key_error_invalid_jwt_message;
    public static int canIssueKeyErrorNoCardOnFileMessage = R.string.home_can_issue_key_error_no_card_on_file_message;
    public static int canIssueKeyErrorNoJwtMessage = R.string.home_can_issue_key_error_no_jwt_message;
    public static int canIssueKeyErrorReservationStatusInvalidMessage = R.string.home_can_issue_key_error_reservation_status_invalid_message;
    public static int canIssueKeyErrorRoomNotAssignedMessage = R.string.home_can_issue_key_error_room_not_assigned_message;
    public static int canIssueKeyErrorRoomNotReadyMessage = R.string.home_can_issue_key_error_room_not_ready_message;
    public static int canIssueKeyErrorTimeoutMessage = R.string.home_can_issue_key_error_timeout_message;
    public static int canIssueKeyErrorTitle = R.string.home_can_issue_key_error_title;
    public static int canIssueKeyErrorTooSoonToCheckInMessage = R.string.home_can_issue_key_error_too_soon_to_check_in_message;
    public static int catchAllErrorMessage = R.string.home_catch_all_error_message;
    public static int catchAllErrorTitle = R.string.home_catch_all_error_title;
    public static int deskIdentityVerificationRequiredMessage = R.string.home_desk_identity_verification_required_message;
    public static int deskIdentityVerificationRequiredTitle = R.string.home_desk_identity_verification_required_title;
    public static int digitalKeyErrorButtonText = R.string.home_digital_key_error_button_text;
    public static int digitalKeyExpiredMessage = R.string.home_digital_key_expired_message;
    public static int digitalKeyExpiredTitle = R.string.home_digital_key_expired_title;
    public static int digitalKeyIssueButtonText = R.string.home_digital_key_issue_button_text;
    public static int eKeyErrorTitle = R.string.home_e_key_error_title;
    public static int getCytemexTokenErrorCode10AccessGrantMessage = R.string.home_get_cytemex_token_error_code10_access_grant_message;
    public static int getCytemexTokenErrorCode11UserReservationMessage = R.string.home_get_cytemex_token_error_code11_user_reservation_message;
    public static int getCytemexTokenErrorCode13UserReservationIdMessage = R.string.home_get_cytemex_token_error_code13_user_reservation_id_message;
    public static int getCytemexTokenErrorCode15LmsAccessMessage = R.string.home_get_cytemex_token_error_code15_lms_access_message;
    public static int getCytemexTokenErrorCode1UnknownMessage = R.string.home_get_cytemex_token_error_code1_unknown_message;
    public static int getCytemexTokenErrorCode2InvalidParametersMessage = R.string.home_get_cytemex_token_error_code2_invalid_parameters_message;
    public static int getCytemexTokenErrorCode4InvalidElvoFenMessage = R.string.home_get_cytemex_token_error_code4_invalid_elvo_fen_message;
    public static int getCytemexTokenErrorCode5InvalidMfaTokenMessage = R.string.home_get_cytemex_token_error_code5_invalid_mfa_token_message;
    public static int getCytemexTokenErrorCode6MfaServiceMessage = R.string.home_get_cytemex_token_error_code6_mfa_service_message;
    public static int getCytemexTokenErrorCode7RestrictedUserMessage = R.string.home_get_cytemex_token_error_code7_restricted_user_message;
    public static int getCytemexTokenErrorCode8InvalidReservationIdMessage = R.string.home_get_cytemex_token_error_code8_invalid_reservation_id_message;
    public static int getCytemexTokenErrorCode9InvalidPropertyMessage = R.string.home_get_cytemex_token_error_code9_invalid_property_message;
    public static int getCytemexTokenErrorDefaultMessage = R.string.home_get_cytemex_token_error_default_message;
    public static int getCytemexTokenErrorInvalidJwtMessage = R.string.home_get_cytemex_token_error_invalid_jwt_message;
    public static int getCytemexTokenErrorNoJwtMessage = R.string.home_get_cytemex_token_error_no_jwt_message;
    public static int getCytemexTokenErrorTimeoutMessage = R.string.home_get_cytemex_token_error_timeout_message;
    public static int getCytemexTokenErrorTitle = R.string.home_get_cytemex_token_error_title;
    public static int goToExpressCheckIn = R.string.home_go_to_express_check_in;
    public static int labelPairOneFirstValue = R.string.home_label_pair_one_first_value;
    public static int labelPairOneSecondValue = R.string.home_label_pair_one_second_value;
    public static int labelPairTwoFirstValue = R.string.home_label_pair_two_first_value;
    public static int labelPairTwoSecondValue = R.string.home_label_pair_two_second_value;
    public static int labelPairThreeFirstValue = R.string.home_label_pair_three_first_value;
    public static int labelPairThreeSecondValue = R.string.home_label_pair_three_second_value;
    public static int noCardOnFileButtonText = R.string.home_no_card_on_file_button_text;
    public static int textResourceOne = R.string.home_text_resource_one;
    public static int textResourceTwo = R.string.home_text_resource_two;
    public static int textResourceThree = R.string.home_text_resource_three;
    public static int twoStepVerificationRequiredMessage = R.string.home_two_step_verification_required_message;
    public static int twoStepVerificationRequiredTitle = R.string.home_two_step_verification_required_title;
    public static int unknownEKeyErrorMessage = R.string.home_unknown_e_key_error_message;
    public static int verificationRequiredButtonText = R.string.home_verification_required_button_text;
    public static int verifyMyIdentity = R.string.home_verify_my_identity;
    public static int viewYourDigitalKey = R.string.home_view_your_digital_key;
    public static int contentDescriptionSuffix = R.string.home_card_content_description_suffix;
    public static int WAY_FINDING_DESTINATION_FORMAT = R.string.home_way_finding_destination_format;
    public static int action_invite_guests = R.string.home_action_invite_guests;
    public static int action_view_details = R.string.home_action_view_details;
    public static int user_tier_progress__max_reached = R.string.home_tier_progress_max_reached;
    public static int user_tier_progress__away_to_label = R.string.home_tier_progress_away_to;
    public static int byo = R.string.home_tier_by_invitation;
    public static int runTrizTitle = R.string.run_triz_title;
    // Stay: the booking form's field checks (InputValidator).
    public static int fieldRequiredError = R.string.field_required_error_stay;
    public static int invalidEmailError = R.string.invalid_email_error_stay;
    // Startup, age check and onboarding.
    public static int anyPropertyLabel = R.string.offer_any_property;
    public static int startup_error_title = R.string.startup_error_title;
    public static int startup_error_message = R.string.startup_error_message;
    public static int startup_error_button = R.string.startup_error_button;
    public static int badgeText = R.string.age_restricted_badge;
    public static int message = R.string.age_restricted_message;
    public static int details = R.string.age_restricted_details;
    public static int locationPrePermissionsScreenName = R.string.onboarding_location_screen_name;
    public static int notificationPermissionScreenName = R.string.onboarding_notification_screen_name;
    public static int noNetworkText = R.string.network_status_no_network;
    public static int outageText = R.string.network_status_outage;
    public static int cancel_cutoff_default_minutes = R.string.cancel_cutoff_default_minutes;
    public static int no_show_fee_default = R.string.no_show_fee_default;
    public static int default_selected_offers_market = R.string.default_selected_offers_market;
    // Readable names used by the bottom bar's other tabs (stay, rewards, offers, reservations).
    public static int atTime = R.string.atTime;
    public static int availabilityError = R.string.availabilityError;
    public static int bookingFailed = R.string.bookingFailed;
    public static int bookingMessage = R.string.bookingMessage;
    public static int bookingTitle = R.string.bookingTitle;
    public static int canceledIconDescription = R.string.canceledIconDescription;
    public static int canceledLabel = R.string.canceledLabel;
    public static int confirmationGreeting = R.string.confirmationGreeting;
    public static int confirmationVenue = R.string.confirmationVenue;
    public static int confirmation_code = R.string.confirmation_code;
    public static int contactText = R.string.contactText;
    public static int defaultPropertyName = R.string.defaultPropertyName;
    public static int errorButton = R.string.errorButton;
    public static int errorDialogButton = R.string.errorDialogButton;
    public static int errorDialogTitle = R.string.errorDialogTitle;
    public static int errorMessage = R.string.errorMessage;
    public static int errorTitle = R.string.errorTitle;
    public static int error_dialog_button = R.string.error_dialog_button;
    public static int error_dialog_message = R.string.error_dialog_message;
    public static int firstLinkLabel = R.string.firstLinkLabel;
    public static int firstLinkUrl = R.string.firstLinkUrl;
    public static int guestsSuffix = R.string.guestsSuffix;
    public static int hostAvailable = R.string.hostAvailable;
    public static int hostUnavailable = R.string.hostUnavailable;
    public static int host_email_body = R.string.host_email_body;
    public static int host_email_subject = R.string.host_email_subject;
    public static int hosts_error_title = R.string.hosts_error_title;
    public static int hosts_title = R.string.hosts_title;
    public static int hotelInfoLabel = R.string.hotelInfoLabel;
    public static int hotelPastLabel = R.string.hotelPastLabel;
    public static int hotel_stay_dates = R.string.hotel_stay_dates;
    public static int loadingMessage = R.string.loadingMessage;
    public static int lockingSlotMessage = R.string.lockingSlotMessage;
    public static int lockingSlotTitle = R.string.lockingSlotTitle;
    public static int marketPromptMessage = R.string.marketPromptMessage;
    public static int marketPromptTitle = R.string.marketPromptTitle;
    public static int noAvailabilityAtVenue = R.string.noAvailabilityAtVenue;
    public static int noTimesAvailable = R.string.noTimesAvailable;
    public static int openTableTitle = R.string.openTableTitle;
    public static int ourPartnersTitle = R.string.ourPartnersTitle;
    public static int partySizeOption = R.string.partySizeOption;
    public static int partySizeSummary = R.string.partySizeSummary;
    public static int pastResIconDescription = R.string.pastResIconDescription;
    public static int pastReservationsTitle = R.string.pastReservationsTitle;
    public static int pastTimeMessage = R.string.pastTimeMessage;
    public static int pastTimeTitle = R.string.pastTimeTitle;
    public static int restaurantInfoLabel = R.string.restaurantInfoLabel;
    public static int restaurantPastLabel = R.string.restaurantPastLabel;
    public static int restaurant_party_time = R.string.restaurant_party_time;
    public static int rewards_program_title = R.string.rewards_program_title;
    public static int secondLinkLabel = R.string.secondLinkLabel;
    public static int secondLinkUrl = R.string.secondLinkUrl;
    public static int slotLockFailed = R.string.slotLockFailed;
    public static int stayBraraLorTab = R.string.stayBraraLorTab;
    public static int stayMyReservationsTab = R.string.stayMyReservationsTab;
    public static int stayTitle = R.string.stayTitle;
    public static int today = R.string.today;
    public static int tomorrow = R.string.tomorrow;
    public static int vegasPromptMessage = R.string.vegasPromptMessage;
    public static int venueImageDescription = R.string.venueImageDescription;
    // Readable names used by the Application, push and location services.
    // Shell part: calendar event, debug menu.
    public static int calendarPermissionMessage = R.string.calendar_permission_message;
    public static int calendarPermissionPositiveButton = R.string.calendar_permission_positive;
    public static int calendarPermissionNegativeButton = R.string.calendar_permission_negative;
    public static int eventAddedMessage = R.string.calendar_event_added;
    public static int dialogPositiveButton = R.string.calendar_dialog_ok;
    public static int eventAddedOpenCalendarButton = R.string.calendar_event_open_calendar;
    public static int eventAddFailedMessage = R.string.calendar_event_add_failed;
    public static int environmentLabel = R.string.debug_environment_label;
    public static int networkStatusLabel = R.string.debug_network_status_label;
    public static int openDeepLink = R.string.debug_open_deep_link;
    public static int sendDeepLinkPush = R.string.debug_send_deep_link_push;
    public static int ok = R.string.ok;
    public static int clear = R.string.debug_clear;
    public static int alternate_markets = R.string.alternate_markets;
    public static int gimbal_api_key = R.string.gimbal_api_key;
    public static int default_title = R.string.default_title;
    public static int defaultNotificationTitle = R.string.defaultNotificationTitle;
    // Readable names used by the screen bases, dialogs and sign-in screens.
    public static int loginFailureTechnical = R.string.loginFailureTechnical;
    public static int loginFailureInvalidMissingParameters = R.string.loginFailureInvalidMissingParameters;
    public static int loginFailureOnlineRestriction = R.string.loginFailureOnlineRestriction;
    public static int loginFailurePasswordResetRequired = R.string.loginFailurePasswordResetRequired;
    public static int loginFailureInvalidUsernameOrPassword = R.string.loginFailureInvalidUsernameOrPassword;
    public static int loginFailureOnlineProfileDoesNotExist = R.string.loginFailureOnlineProfileDoesNotExist;
    public static int loginFailureInvalidExpiredToken = R.string.loginFailureInvalidExpiredToken;
    public static int loginFailureResponsibleGamingRestriction = R.string.loginFailureResponsibleGamingRestriction;
    public static int loginFailureAccountLockedFailedAttempts = R.string.loginFailureAccountLockedFailedAttempts;
    public static int loginFailurePasswordResetNeeded = R.string.loginFailurePasswordResetNeeded;
    public static int loginFailureAccountInactive = R.string.loginFailureAccountInactive;
    public static int loginFailureAccountNotActivated = R.string.loginFailureAccountNotActivated;
    public static int loginFailureAccountPermanentlyLocked = R.string.loginFailureAccountPermanentlyLocked;
    public static int loginFailureInvalidToken = R.string.loginFailureInvalidToken;
    public static int loginFailureServiceResponseError = R.string.loginFailureServiceResponseError;
    public static int loginFailureUnknown = R.string.loginFailureUnknown;
    public static int loginFailureTechnicalDescription = R.string.loginFailureTechnicalDescription;
    public static int loginFailureInvalidMissingParametersDescription = R.string.loginFailureInvalidMissingParametersDescription;
    public static int loginFailureOnlineRestrictionDescription = R.string.loginFailureOnlineRestrictionDescription;
    public static int loginFailurePasswordResetNeededDescription = R.string.loginFailurePasswordResetNeededDescription;
    public static int loginFailureAccountInactiveDescription = R.string.loginFailureAccountInactiveDescription;
    public static int loginFailureAccountPermanentlyLockedDescription = R.string.loginFailureAccountPermanentlyLockedDescription;
    public static int loginFailureServiceResponseErrorDescription = R.string.loginFailureServiceResponseErrorDescription;
    public static int biometric_error_message = R.string.biometric_error_message;
    public static int biometric_error_title = R.string.biometric_error_title;
    public static int biometric_help_url = R.string.biometric_help_url;
    public static int createAccountHighlight = R.string.createAccountHighlight;
    public static int createAccountPrompt = R.string.createAccountPrompt;
    public static int defaultToolbarTitle = R.string.defaultToolbarTitle;
    public static int dialogActionLabel = R.string.dialogActionLabel;
    public static int dialog_dismiss = R.string.dialog_dismiss;
    public static int diamondElevatedLabel = R.string.diamondElevatedLabel;
    public static int diamondPlusLabel = R.string.diamondPlusLabel;
    public static int failureDialogSubtitle = R.string.failureDialogSubtitle;
    public static int forgot_password_biometric_warning = R.string.forgot_password_biometric_warning;
    public static int forgot_password_cancel = R.string.forgot_password_cancel;
    public static int genericErrorMessage = R.string.genericErrorMessage;
    public static int generic_error_message = R.string.generic_error_message;
    public static int internal_only_rewards_starting_dialog_cancel = R.string.internal_only_rewards_starting_dialog_cancel;
    public static int networkTimeoutMessage = R.string.networkTimeoutMessage;
    public static int nfc_wallet_error_hint = R.string.nfc_wallet_error_hint;
    public static int nfc_wallet_error_message = R.string.nfc_wallet_error_message;
    public static int nfc_wallet_error_title = R.string.nfc_wallet_error_title;
    public static int no_internet_checking_network = R.string.no_internet_checking_network;
    public static int no_internet_default_message = R.string.no_internet_default_message;
    public static int rewards_dialog_link = R.string.rewards_dialog_link;
    public static int secondaryActionHighlight = R.string.secondaryActionHighlight;
    public static int secondaryActionPrompt = R.string.secondaryActionPrompt;
    public static int signInLabel = R.string.signInLabel;
    public static int signInProgressMessage = R.string.signInProgressMessage;
    public static int signInProgressTitle = R.string.signInProgressTitle;
    public static int tierPrefix = R.string.tierPrefix;
    public static int try_again_button = R.string.try_again_button;
    public static int updateDialogLinkText = R.string.updateDialogLinkText;
    public static int you_can_now_earn_rewards_points = R.string.you_can_now_earn_rewards_points;
    /**
     * Values form fourteen non-overlapping bands in this order: lower without suffix, upper
     * without suffix, lower "0", upper "0", and so on up to upper "5". Without a suffix,
     * lower-case runs from 2132017183 to 2132017289 and upper-case from 2132017291 to 2132017370.
     * Inside each band the values increase from A to Z, but not in steps of one.
     */
    public static int idUpperA = 2132017291;
    /**
     * The upper "0" band runs from 2132017509 to 2132017549. It sits just above lower "0"
     * (2132017371 to 2132017508), so the two never collide.
     */
    public static int idUpperA0 = 2132017509;
    /**
     * The upper "1" band runs from 2132017577 to 2132017627, directly above lower "1" (2132017550
     * to 2132017576).
     */
    public static int idUpperA1 = 2132017577;
    /**
     * The upper "2" band runs from 2132017713 to 2132017998, a span of 285, which makes it the
     * widest band. Lower "2" sits just below it, from 2132017628 to 2132017712.
     */
    public static int idUpperA2 = 2132017713;
    /**
     * The upper "3" band runs from 2132018101 to 2132018166. Lower "3" sits just below it, from
     * 2132017999 to 2132018100.
     */
    public static int idUpperA3 = 2132018101;
    /**
     * The upper "4" band runs from 2132018214 to 2132018309. Lower "4" sits just below it, from
     * 2132018168 to 2132018213.
     */
    public static int idUpperA4 = 2132018214;
    /**
     * Only upper-case letters A to H have a "5" entry, from 2132018487 to 2132018510. Code that
     * loops over suffixes 0 to 5 for every upper-case letter will find no idUpperI5 or later.
     */
    public static int idUpperA5 = 2132018487;
    public static int idUpperB = 2132017292;
    public static int idUpperB0 = 2132017512;
    public static int idUpperB1 = 2132017578;
    public static int idUpperB2 = 2132017714;
    public static int idUpperB3 = 2132018102;
    public static int idUpperB4 = 2132018215;
    public static int idUpperB5 = 2132018490;
    public static int idUpperC = 2132017293;
    public static int idUpperC0 = 2132017515;
    public static int idUpperC1 = 2132017579;
    public static int idUpperC2 = 2132017715;
    public static int idUpperC3 = 2132018103;
    public static int idUpperC4 = 2132018216;
    public static int idUpperC5 = 2132018492;
    public static int idUpperD = 2132017294;
    public static int idUpperD0 = 2132017516;
    public static int idUpperD1 = 2132017580;
    public static int idUpperD2 = 2132017716;
    public static int idUpperD3 = 2132018104;
    public static int idUpperD4 = 2132018225;
    public static int idUpperD5 = 2132018504;
    public static int idUpperE = 2132017298;
    public static int idUpperE0 = 2132017517;
    public static int idUpperE1 = 2132017581;
    public static int idUpperE2 = 2132017717;
    public static int idUpperE3 = 2132018105;
    public static int idUpperE4 = 2132018230;
    public static int idUpperE5 = 2132018505;
    public static int idUpperF = 2132017299;
    public static int idUpperF0 = 2132017518;
    public static int idUpperF1 = 2132017582;
    public static int idUpperF2 = 2132017718;
    public static int idUpperF3 = 2132018107;
    public static int idUpperF4 = 2132018231;
    public static int idUpperF5 = 2132018506;
    public static int idUpperG = 2132017301;
    public static int idUpperG0 = 2132017519;
    public static int idUpperG1 = 2132017583;
    public static int idUpperG2 = 2132017719;
    public static int idUpperG3 = 2132018108;
    public static int idUpperG4 = 2132018236;
    public static int idUpperG5 = 2132018509;
    public static int idUpperH = 2132017302;
    public static int idUpperH0 = 2132017520;
    public static int idUpperH1 = 2132017584;
    public static int idUpperH2 = 2132017721;
    public static int idUpperH3 = 2132018109;
    public static int idUpperH4 = 2132018238;
    public static int idUpperH5 = 2132018510;
    public static int idUpperI = 2132017303;
    public static int idUpperI0 = 2132017521;
    public static int idUpperI1 = 2132017585;
    public static int idUpperI2 = 2132017723;
    public static int idUpperI3 = 2132018110;
    public static int idUpperI4 = 2132018239;
    public static int idUpperJ = 2132017304;
    public static int idUpperJ0 = 2132017522;
    public static int idUpperJ1 = 2132017586;
    public static int idUpperJ2 = 2132017724;
    public static int idUpperJ3 = 2132018111;
    public static int idUpperJ4 = 2132018245;
    public static int idUpperK = 2132017306;
    public static int idUpperK0 = 2132017523;
    public static int idUpperK1 = 2132017588;
    public static int idUpperK2 = 2132017726;
    public static int idUpperK3 = 2132018112;
    public static int idUpperK4 = 2132018263;
    public static int idUpperL = 2132017307;
    public static int idUpperL0 = 2132017526;
    public static int idUpperL1 = 2132017589;
    public static int idUpperL2 = 2132017727;
    public static int idUpperL3 = 2132018115;
    public static int idUpperL4 = 2132018264;
    /**
     * The unsuffixed upper-case values jump from 2132017307 (idUpperL) to 2132017329 here, a gap
     * of 22. Neighbouring names therefore say nothing about neighbouring values.
     */
    public static int idUpperM = 2132017329;
    public static int idUpperM0 = 2132017527;
    public static int idUpperM1 = 2132017593;
    public static int idUpperM2 = 2132017772;
    public static int idUpperM3 = 2132018124;
    public static int idUpperM4 = 2132018265;
    public static int idUpperN = 2132017338;
    public static int idUpperN0 = 2132017528;
    public static int idUpperN1 = 2132017615;
    public static int idUpperN2 = 2132017773;
    public static int idUpperN3 = 2132018126;
    public static int idUpperN4 = 2132018268;
    public static int idUpperO = 2132017339;
    public static int idUpperO0 = 2132017530;
    public static int idUpperO1 = 2132017616;
    public static int idUpperO2 = 2132017774;
    public static int idUpperO3 = 2132018127;
    public static int idUpperO4 = 2132018274;
    public static int idUpperP = 2132017340;
    public static int idUpperP0 = 2132017531;
    public static int idUpperP1 = 2132017617;
    public static int idUpperP2 = 2132017788;
    public static int idUpperP3 = 2132018128;
    public static int idUpperP4 = 2132018275;
    public static int idUpperQ = 2132017341;
    public static int idUpperQ0 = 2132017533;
    public static int idUpperQ1 = 2132017618;
    public static int idUpperQ2 = 2132017791;
    public static int idUpperQ3 = 2132018129;
    public static int idUpperQ4 = 2132018276;
    public static int idUpperR = 2132017342;
    public static int idUpperR0 = 2132017534;
    public static int idUpperR1 = 2132017619;
    public static int idUpperR2 = 2132017794;
    public static int idUpperR3 = 2132018131;
    public static int idUpperR4 = 2132018277;
    public static int idUpperS = 2132017343;
    public static int idUpperS0 = 2132017536;
    public static int idUpperS1 = 2132017620;
    public static int idUpperS2 = 2132017796;
    public static int idUpperS3 = 2132018132;
    public static int idUpperS4 = 2132018282;
    public static int idUpperT = 2132017344;
    public static int idUpperT0 = 2132017537;
    public static int idUpperT1 = 2132017621;
    public static int idUpperT2 = 2132017806;
    public static int idUpperT3 = 2132018136;
    public static int idUpperT4 = 2132018284;
    public static int idUpperU = 2132017345;
    public static int idUpperU0 = 2132017538;
    public static int idUpperU1 = 2132017622;
    public static int idUpperU2 = 2132017908;
    public static int idUpperU3 = 2132018138;
    public static int idUpperU4 = 2132018292;
    public static int idUpperV = 2132017350;
    public static int idUpperV0 = 2132017543;
    public static int idUpperV1 = 2132017623;
    public static int idUpperV2 = 2132017972;
    public static int idUpperV3 = 2132018145;
    public static int idUpperV4 = 2132018297;
    public static int idUpperW = 2132017351;
    public static int idUpperW0 = 2132017545;
    public static int idUpperW1 = 2132017624;
    public static int idUpperW2 = 2132017987;
    public static int idUpperW3 = 2132018151;
    public static int idUpperW4 = 2132018304;
    public static int idUpperX = 2132017358;
    public static int idUpperX0 = 2132017547;
    public static int idUpperX1 = 2132017625;
    public static int idUpperX2 = 2132017991;
    public static int idUpperX3 = 2132018164;
    public static int idUpperX4 = 2132018305;
    public static int idUpperY = 2132017360;
    public static int idUpperY0 = 2132017548;
    public static int idUpperY1 = 2132017626;
    public static int idUpperY2 = 2132017997;
    public static int idUpperY3 = 2132018165;
    public static int idUpperY4 = 2132018308;
    public static int idUpperZ = 2132017370;
    public static int idUpperZ0 = 2132017549;
    public static int idUpperZ1 = 2132017627;
    public static int idUpperZ2 = 2132017998;
    public static int idUpperZ3 = 2132018166;
    public static int idUpperZ4 = 2132018309;
    /**
     * Every lower-case letter has the unsuffixed entry plus suffixes 0 to 5, seven ids each. For A
     * they are 2132017183, 2132017371, 2132017550, 2132017628, 2132017999, 2132018168 and
     * 2132018310, one value in each lower-case band.
     */
    public static int idLowerA = 2132017183;
    public static int idLowerA0 = 2132017371;
    public static int idLowerA1 = 2132017550;
    public static int idLowerA2 = 2132017628;
    public static int idLowerA3 = 2132017999;
    public static int idLowerA4 = 2132018168;
    /**
     * The lower "5" band runs from 2132018310 to 2132018486, directly below upper "5", which
     * starts at 2132018487.
     */
    public static int idLowerA5 = 2132018310;
    public static int idLowerB = 2132017185;
    public static int idLowerB0 = 2132017372;
    public static int idLowerB1 = 2132017551;
    public static int idLowerB2 = 2132017629;
    public static int idLowerB3 = 2132018000;
    public static int idLowerB4 = 2132018170;
    public static int idLowerB5 = 2132018312;
    public static int idLowerC = 2132017188;
    public static int idLowerC0 = 2132017373;
    public static int idLowerC1 = 2132017552;
    public static int idLowerC2 = 2132017630;
    public static int idLowerC3 = 2132018001;
    public static int idLowerC4 = 2132018172;
    public static int idLowerC5 = 2132018313;
    public static int idLowerD = 2132017213;
    public static int idLowerD0 = 2132017374;
    public static int idLowerD1 = 2132017553;
    public static int idLowerD2 = 2132017631;
    public static int idLowerD3 = 2132018003;
    public static int idLowerD4 = 2132018173;
    public static int idLowerD5 = 2132018315;
    public static int idLowerE = 2132017215;
    public static int idLowerE0 = 2132017377;
    public static int idLowerE1 = 2132017554;
    public static int idLowerE2 = 2132017632;
    public static int idLowerE3 = 2132018009;
    public static int idLowerE4 = 2132018175;
    public static int idLowerE5 = 2132018316;
    public static int idLowerF = 2132017216;
    public static int idLowerF0 = 2132017380;
    public static int idLowerF1 = 2132017555;
    public static int idLowerF2 = 2132017633;
    public static int idLowerF3 = 2132018020;
    public static int idLowerF4 = 2132018177;
    public static int idLowerF5 = 2132018337;
    public static int idLowerG = 2132017221;
    public static int idLowerG0 = 2132017414;
    public static int idLowerG1 = 2132017556;
    public static int idLowerG2 = 2132017634;
    public static int idLowerG3 = 2132018028;
    public static int idLowerG4 = 2132018179;
    public static int idLowerG5 = 2132018338;
    public static int idLowerH = 2132017222;
    public static int idLowerH0 = 2132017416;
    public static int idLowerH1 = 2132017557;
    public static int idLowerH2 = 2132017635;
    public static int idLowerH3 = 2132018063;
    public static int idLowerH4 = 2132018180;
    public static int idLowerH5 = 2132018339;
    public static int idLowerI = 2132017226;
    public static int idLowerI0 = 2132017417;
    public static int idLowerI1 = 2132017559;
    public static int idLowerI2 = 2132017636;
    public static int idLowerI3 = 2132018064;
    public static int idLowerI4 = 2132018182;
    public static int idLowerI5 = 2132018340;
    public static int idLowerJ = 2132017227;
    public static int idLowerJ0 = 2132017419;
    public static int idLowerJ1 = 2132017560;
    public static int idLowerJ2 = 2132017638;
    public static int idLowerJ3 = 2132018075;
    public static int idLowerJ4 = 2132018185;
    public static int idLowerJ5 = 2132018341;
    public static int idLowerK = 2132017236;
    public static int idLowerK0 = 2132017450;
    public static int idLowerK1 = 2132017561;
    public static int idLowerK2 = 2132017640;
    public static int idLowerK3 = 2132018078;
    public static int idLowerK4 = 2132018187;
    public static int idLowerK5 = 2132018351;
    public static int idLowerL = 2132017237;
    public static int idLowerL0 = 2132017451;
    public static int idLowerL1 = 2132017562;
    public static int idLowerL2 = 2132017642;
    public static int idLowerL3 = 2132018079;
    public static int idLowerL4 = 2132018188;
    public static int idLowerL5 = 2132018353;
    public static int idLowerM = 2132017238;
    public static int idLowerM0 = 2132017453;
    public static int idLowerM1 = 2132017563;
    public static int idLowerM2 = 2132017652;
    public static int idLowerM3 = 2132018080;
    public static int idLowerM4 = 2132018189;
    public static int idLowerM5 = 2132018372;
    public static int idLowerN = 2132017241;
    public static int idLowerN0 = 2132017454;
    public static int idLowerN1 = 2132017564;
    public static int idLowerN2 = 2132017653;
    public static int idLowerN3 = 2132018084;
    public static int idLowerN4 = 2132018190;
    public static int idLowerN5 = 2132018376;
    public static int idLowerO = 2132017244;
    public static int idLowerO0 = 2132017455;
    public static int idLowerO1 = 2132017565;
    public static int idLowerO2 = 2132017657;
    public static int idLowerO3 = 2132018085;
    public static int idLowerO4 = 2132018194;
    public static int idLowerO5 = 2132018377;
    public static int idLowerP = 2132017245;
    public static int idLowerP0 = 2132017456;
    public static int idLowerP1 = 2132017566;
    public static int idLowerP2 = 2132017666;
    public static int idLowerP3 = 2132018086;
    public static int idLowerP4 = 2132018197;
    public static int idLowerP5 = 2132018378;
    public static int idLowerQ = 2132017250;
    public static int idLowerQ0 = 2132017463;
    public static int idLowerQ1 = 2132017567;
    public static int idLowerQ2 = 2132017668;
    public static int idLowerQ3 = 2132018087;
    public static int idLowerQ4 = 2132018202;
    public static int idLowerQ5 = 2132018387;
    public static int idLowerR = 2132017251;
    public static int idLowerR0 = 2132017464;
    public static int idLowerR1 = 2132017568;
    public static int idLowerR2 = 2132017669;
    public static int idLowerR3 = 2132018088;
    public static int idLowerR4 = 2132018203;
    public static int idLowerR5 = 2132018391;
    public static int idLowerS = 2132017252;
    public static int idLowerS0 = 2132017465;
    public static int idLowerS1 = 2132017569;
    public static int idLowerS2 = 2132017673;
    public static int idLowerS3 = 2132018089;
    public static int idLowerS4 = 2132018204;
    public static int idLowerS5 = 2132018396;
    public static int idLowerT = 2132017253;
    public static int idLowerT0 = 2132017467;
    public static int idLowerT1 = 2132017570;
    public static int idLowerT2 = 2132017680;
    public static int idLowerT3 = 2132018091;
    public static int idLowerT4 = 2132018205;
    public static int idLowerT5 = 2132018397;
    public static int idLowerU = 2132017257;
    public static int idLowerU0 = 2132017469;
    public static int idLowerU1 = 2132017571;
    public static int idLowerU2 = 2132017681;
    public static int idLowerU3 = 2132018093;
    public static int idLowerU4 = 2132018206;
    public static int idLowerU5 = 2132018400;
    public static int idLowerV = 2132017259;
    public static int idLowerV0 = 2132017473;
    public static int idLowerV1 = 2132017572;
    public static int idLowerV2 = 2132017682;
    public static int idLowerV3 = 2132018094;
    public static int idLowerV4 = 2132018207;
    public static int idLowerV5 = 2132018401;
    public static int idLowerW = 2132017265;
    public static int idLowerW0 = 2132017476;
    public static int idLowerW1 = 2132017573;
    public static int idLowerW2 = 2132017683;
    public static int idLowerW3 = 2132018095;
    public static int idLowerW4 = 2132018209;
    /**
     * Within lower "5", values jump from 2132018401 (idLowerV5) to 2132018480 here, a gap of 79.
     * This is another place where neighbouring ids cannot be computed.
     */
    public static int idLowerW5 = 2132018480;
    public static int idLowerX = 2132017279;
    public static int idLowerX0 = 2132017502;
    public static int idLowerX1 = 2132017574;
    public static int idLowerX2 = 2132017688;
    public static int idLowerX3 = 2132018096;
    public static int idLowerX4 = 2132018211;
    public static int idLowerX5 = 2132018481;
    public static int idLowerY = 2132017288;
    public static int idLowerY0 = 2132017506;
    public static int idLowerY1 = 2132017575;
    public static int idLowerY2 = 2132017710;
    public static int idLowerY3 = 2132018099;
    public static int idLowerY4 = 2132018212;
    public static int idLowerY5 = 2132018482;
    public static int idLowerZ = 2132017289;
    public static int idLowerZ0 = 2132017508;
    public static int idLowerZ1 = 2132017576;
    public static int idLowerZ2 = 2132017712;
    public static int idLowerZ3 = 2132018100;
    public static int idLowerZ4 = 2132018213;
    public static int idLowerZ5 = 2132018486;
    // Do & See filter sheet and market picker.
    public static int inlineActionLabel = R.string.explore_close_filters;
}
