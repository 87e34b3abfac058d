/*
 * Holds layout resource IDs under readable names, grouped by the screens the section comments
 * name. Each field is a public static int given its value once, when the class is first
 * initialised, either from the matching R.layout entry or, in the idUpper and idLower runs, from a
 * fixed integer literal. None of the fields is final, so any code can reassign one and every later
 * read sees the new value. For the same reason none of them is a compile-time constant, so a field
 * here cannot serve as a switch case label, and each read happens at run time.
 */
package app.resources2;

/**
 * Because the class is abstract it cannot be created with new, and since every member is static,
 * code reads the fields through the class name, as in ResourceIds.emptyState.
 */
public abstract class ResourceIds {
    // Layouts of the shared UI bindings.
    public static int emptyState = R.layout.empty_state;
    public static int frameText = R.layout.frame_text;
    public static int linearFrame = R.layout.linear_frame;
    public static int navigationBar = R.layout.navigation_bar;
    public static int listPanel = R.layout.list_panel;
    public static int monthCalendar = R.layout.month_calendar;
    // Do & See: the full-screen map of one address and its map layout.
    public static int fullScreenMapLayout = R.layout.full_screen_map;
    public static int map_layout = R.layout.map_layout;
    // Sign-in, account, rewards, partners and offers.
    public static int fragmentAccount = R.layout.fragment_account;
    public static int loadingContainer = R.layout.loading_container;
    public static int checkItem = R.layout.check_item;
    // The debug menu's layouts.
    public static int credentialsFormView = R.layout.debug_session_token;
    public static int debugFieldsFormView = R.layout.debug_mfa_token;
    public static int tokenListView = R.layout.debug_token_list;
    public static int digitalKeyListView = R.layout.debug_digital_key_list;
    public static int debugHotelResLayout = R.layout.debug_hotel_res;
    public static int debugModuleSelectionLayout = R.layout.debug_module_selection;
    /**
     * debugEKeyLayout points at debug_ekey_tokens. The digital-key fields around it point at their
     * own debug_digital_key layouts, which are separate layouts.
     */
    public static int debugEKeyLayout = R.layout.debug_ekey_tokens;
    public static int digitalKeyOverrideDialog = R.layout.debug_digital_key_override;
    public static int tokenItem = R.layout.debug_token_item;
    public static int digitalKeyItem = R.layout.debug_digital_key_item;
    // Do & See.
    public static int attractionsList = R.layout.attractions_list;
    public static int card_pair = R.layout.card_pair;
    public static int doSeeCardGroupHeader = R.layout.do_see_card_group_header;
    /**
     * settingsItemLayout holds the Do & See restaurant card layout, not a settings layout. Any
     * code that reads it gets item_do_see_restaurant_card.
     */
    public static int settingsItemLayout = R.layout.item_do_see_restaurant_card;
    public static int item_do_see_property_card = R.layout.item_do_see_property_card;
    public static int item_do_see_things_to_do_card = R.layout.item_do_see_things_to_do_card;
    public static int doSeeEmptyCard = R.layout.item_do_see_empty_card;
    public static int doSeeShowCard = R.layout.item_do_see_show_card;
    /**
     * iconStripLayout resolves to the Do & See featured strip layout, and targetCardItem below
     * resolves to item_target_card.
     */
    public static int iconStripLayout = R.layout.item_do_see_featured_strip;
    public static int targetCardItem = R.layout.item_target_card;
    // Onboarding, home, deep links, web screens and messages.
    public static int scrollContent = R.layout.scroll_content;
    // Layouts of the view-binding classes (PanelList, ProfileHeader, FormLayout, ToolbarFrame, FragmentHost2).
    public static int panel_list = R.layout.panel_list;
    public static int profileHeader = R.layout.profile_header;
    public static int form_layout = R.layout.form_layout;
    public static int toolbar_frame = R.layout.toolbar_frame;
    /**
     * fragmentHost and the fragment_host field just below name two different layouts. This one is
     * fragment_host_container and that one is fragment_host, so swapping one for the other brings
     * up a different layout.
     */
    public static int fragmentHost = R.layout.fragment_host_container;
    // Layouts of the data-binding classes that DataBinderMapperImpl builds.
    public static int fragment_host = R.layout.fragment_host;
    public static int activity_barcoded_rewards_card = R.layout.activity_barcoded_rewards_card;
    public static int activity_dashboard = R.layout.activity_dashboard;
    public static int activity_rewards_card = R.layout.activity_rewards_card;
    public static int dialog_offers_calendar = R.layout.dialog_offers_calendar;
    /**
     * This second route to R.layout.fragment_account duplicates fragmentAccount in the sign-in
     * group. A reader that compares IDs gets a match from either field.
     */
    public static int fragment_account = R.layout.fragment_account;
    public static int fragment_dashboard = R.layout.fragment_dashboard;
    public static int fragment_modify_reservation_opentable = R.layout.fragment_modify_reservation_opentable;
    public static int fragment_my_reservations_list = R.layout.fragment_my_reservations_list;
    public static int fragment_my_rewards = R.layout.fragment_my_rewards;
    public static int fragment_offers_tab = R.layout.fragment_offers_tab;
    public static int fragment_trip_advisor_reviews = R.layout.fragment_trip_advisor_reviews;
    public static int include_account_authenticated_top_links = R.layout.include_account_authenticated_top_links;
    public static int include_account_authenticated_touch_id_section = R.layout.include_account_authenticated_touch_id_section;
    public static int include_account_debug_settings = R.layout.include_account_debug_settings;
    public static int include_account_eula_section = R.layout.include_account_eula_section;
    public static int include_account_faqs_section = R.layout.include_account_faqs_section;
    public static int include_account_unauthenticated_sign_in = R.layout.include_account_unauthenticated_sign_in;
    public static int include_account_unauthenticated_top_links = R.layout.include_account_unauthenticated_top_links;
    public static int item_view_all_offers_button = R.layout.item_view_all_offers_button;
    public static int list_item_past_reservation = R.layout.list_item_past_reservation;
    public static int list_item_redeem = R.layout.list_item_redeem;
    public static int list_item_reservation = R.layout.list_item_reservation;
    public static int list_item_ta_review = R.layout.list_item_ta_review;
    public static int list_item_ta_review_header = R.layout.list_item_ta_review_header;
    public static int reservation_found_fragment = R.layout.reservation_found_fragment;
    public static int reservation_search_fragment = R.layout.reservation_search_fragment;
    /**
     * reservationSearchLayout and reservation_detail repeat the values of
     * reservation_search_fragment and reservation_found_fragment just above. This gives each of
     * those two layouts a second name. The names match only in value; reservation_detail does not
     * point at any layout called reservation_detail.
     */
    public static int reservationSearchLayout = R.layout.reservation_search_fragment;
    public static int reservation_detail = R.layout.reservation_found_fragment;
    public static int optionPickerDialog = R.layout.option_picker_dialog;
    public static int optionPickerItem = R.layout.option_picker_item;
    public static int settings_fingerprint = R.layout.settings_fingerprint;
    public static int usermessage_listview_item = R.layout.usermessage_listview_item;
    // Startup, age check and onboarding.
    public static int fragment_get_started = R.layout.fragment_get_started;
    public static int fragment_location_pre_permissions = R.layout.fragment_location_pre_permissions;
    public static int fragment_notification_permission = R.layout.fragment_notification_permission;
    /**
     * authBase, fragmentLocationPrePermissions and fragmentNotificationPermission copy the three
     * layouts just above under other names. Both spellings read the same ID until one of them is
     * reassigned.
     */
    public static int authBase = R.layout.fragment_get_started;
    public static int fragmentLocationPrePermissions = R.layout.fragment_location_pre_permissions;
    public static int fragmentNotificationPermission = R.layout.fragment_notification_permission;
    public static int activityAgeRestricted = R.layout.activity_age_restricted;
    public static int toolbar = R.layout.toolbar;
    // Readable names used by the home tab.
    public static int game_detail = R.layout.game_detail;
    public static int lottie_fragment = R.layout.lottie_fragment;
    public static int signedInReservationCard = R.layout.signed_in_reservation_card;
    public static int homeCardMobileCardItem = R.layout.home_card_mobile_card_item;
    /**
     * These four fields are written in upper case like constants, yet they are as non-final as
     * every other field here and can be reassigned at run time.
     */
    public static int HOME_CARD_GROUP_HEADER_ITEM = R.layout.home_card_group_header_item;
    public static int UNAUTHENTICATED_HEADER_ITEM = R.layout.home_unauthenticated_header_item;
    public static int WAY_FINDING_HEADER_ITEM = R.layout.home_way_finding_header_item;
    public static int AUTHENTICATED_INFO_HEADER_ITEM = R.layout.home_authenticated_info_header_item;
    public static int homeScreen = R.layout.home_screen;
    // Readable names used by the bottom bar's other tabs (stay, rewards, offers, reservations).
    public static int calendar = R.layout.calendar;
    public static int reservation_header = R.layout.reservation_header;
    public static int animated_header = R.layout.animated_header;
    public static int fragment_container = R.layout.fragment_container;
    public static int listWithTitle = R.layout.list_with_title;
    public static int item_detail = R.layout.item_detail;
    public static int recycler_list = R.layout.recycler_list;
    public static int frameContainer = R.layout.frame_container;
    public static int web_swipe = R.layout.web_swipe;
    /**
     * main_activity and mainActivity are not aliases. The first holds R.layout.main_activity and
     * the second holds R.layout.main_activity_pager.
     */
    public static int main_activity = R.layout.main_activity;
    public static int mainActivity = R.layout.main_activity_pager;
    public static int list_item_partners = R.layout.list_item_partners;
    public static int item_title = R.layout.item_title;
    /**
     * openTableReservation and partnerItem are second names for
     * fragment_modify_reservation_opentable and list_item_partners. Other fields in this class
     * already hold those values.
     */
    public static int openTableReservation = R.layout.fragment_modify_reservation_opentable;
    public static int partnerItem = R.layout.list_item_partners;
    public static int spinnerDropdownItem = R.layout.spinner_dropdown_item;
    public static int spinnerItem = R.layout.spinner_item;
    // Readable names used by the screen bases, dialogs and sign-in screens.
    public static int calendarPage = R.layout.calendar_page;
    /**
     * barcodedRewardsCardLayout and rewardsCardLayout carry the same IDs as
     * activity_barcoded_rewards_card and activity_rewards_card in the data-binding group, under
     * camel-case names.
     */
    public static int barcodedRewardsCardLayout = R.layout.activity_barcoded_rewards_card;
    public static int rewardsCardLayout = R.layout.activity_rewards_card;
    public static int fragment_fingerprint = R.layout.fragment_fingerprint;
    public static int activity_biometric = R.layout.activity_biometric;
    public static int activity_sign_in = R.layout.activity_sign_in;
    public static int updateDialog = R.layout.update_dialog;
    public static int loginForm = R.layout.login_form;
    public static int offerCard = R.layout.offer_card;
    public static int overlayDialog = R.layout.overlay_dialog;
    /**
     * From here through idLowerT1, every field holds a fixed integer literal instead of reading
     * R.layout, so nothing in this class ties these values to any R entry. The idUpper names run
     * from A to Z, and each plain letter has a partner with a 0 suffix that holds a different
     * number, so a plain field and its 0 partner are never interchangeable.
     */
    public static int idUpperA = 2131558471;
    public static int idUpperA0 = 2131558561;
    public static int idUpperB = 2131558472;
    public static int idUpperB0 = 2131558567;
    public static int idUpperC = 2131558473;
    public static int idUpperC0 = 2131558568;
    public static int idUpperD = 2131558474;
    public static int idUpperD0 = 2131558569;
    public static int idUpperE = 2131558475;
    public static int idUpperE0 = 2131558575;
    public static int idUpperF = 2131558476;
    public static int idUpperF0 = 2131558576;
    public static int idUpperG = 2131558477;
    public static int idUpperG0 = 2131558582;
    public static int idUpperH = 2131558499;
    public static int idUpperH0 = 2131558583;
    public static int idUpperI = 2131558500;
    public static int idUpperI0 = 2131558584;
    public static int idUpperJ = 2131558501;
    public static int idUpperJ0 = 2131558585;
    public static int idUpperK = 2131558503;
    public static int idUpperK0 = 2131558586;
    public static int idUpperL = 2131558504;
    public static int idUpperL0 = 2131558587;
    public static int idUpperM = 2131558505;
    public static int idUpperM0 = 2131558588;
    public static int idUpperN = 2131558509;
    public static int idUpperN0 = 2131558591;
    public static int idUpperO = 2131558510;
    public static int idUpperO0 = 2131558592;
    public static int idUpperP = 2131558512;
    public static int idUpperP0 = 2131558593;
    public static int idUpperQ = 2131558513;
    public static int idUpperQ0 = 2131558597;
    public static int idUpperR = 2131558514;
    public static int idUpperR0 = 2131558608;
    public static int idUpperS = 2131558515;
    public static int idUpperS0 = 2131558609;
    public static int idUpperT = 2131558516;
    public static int idUpperT0 = 2131558615;
    public static int idUpperU = 2131558517;
    public static int idUpperU0 = 2131558616;
    public static int idUpperV = 2131558518;
    public static int idUpperV0 = 2131558617;
    public static int idUpperW = 2131558519;
    public static int idUpperW0 = 2131558618;
    public static int idUpperX = 2131558520;
    public static int idUpperX0 = 2131558670;
    public static int idUpperY = 2131558521;
    public static int idUpperY0 = 2131558671;
    public static int idUpperZ = 2131558522;
    public static int idUpperZ0 = 2131558673;
    /**
     * The idLower run reuses the scheme of the idUpper run, plain letters A to Z each with a 0
     * partner. ResourceIds.idLowerA is a different field from the idLowerA declared in
     * ColorResources, IntegerResources and StyleResources, and each of those holds another value,
     * so always qualify the name with its class.
     */
    public static int idLowerA = 2131558429;
    public static int idLowerA0 = 2131558523;
    public static int idLowerB = 2131558430;
    public static int idLowerB0 = 2131558524;
    public static int idLowerC = 2131558432;
    public static int idLowerC0 = 2131558525;
    public static int idLowerD = 2131558433;
    public static int idLowerD0 = 2131558526;
    public static int idLowerE = 2131558435;
    public static int idLowerE0 = 2131558527;
    public static int idLowerF = 2131558436;
    public static int idLowerF0 = 2131558529;
    public static int idLowerG = 2131558437;
    public static int idLowerG0 = 2131558530;
    public static int idLowerH = 2131558440;
    public static int idLowerH0 = 2131558531;
    public static int idLowerI = 2131558441;
    public static int idLowerI0 = 2131558532;
    public static int idLowerJ = 2131558443;
    public static int idLowerJ0 = 2131558533;
    public static int idLowerK = 2131558444;
    public static int idLowerK0 = 2131558535;
    public static int idLowerL = 2131558446;
    public static int idLowerL0 = 2131558536;
    public static int idLowerM = 2131558448;
    public static int idLowerM0 = 2131558538;
    public static int idLowerN = 2131558450;
    public static int idLowerN0 = 2131558539;
    public static int idLowerO = 2131558451;
    public static int idLowerO0 = 2131558542;
    public static int idLowerP = 2131558452;
    public static int idLowerP0 = 2131558543;
    public static int idLowerQ = 2131558453;
    public static int idLowerQ0 = 2131558544;
    public static int idLowerR = 2131558454;
    public static int idLowerR0 = 2131558545;
    public static int idLowerS = 2131558455;
    public static int idLowerS0 = 2131558546;
    public static int idLowerT = 2131558456;
    public static int idLowerT0 = 2131558547;
    public static int idLowerU = 2131558457;
    public static int idLowerU0 = 2131558548;
    public static int idLowerV = 2131558458;
    public static int idLowerV0 = 2131558554;
    public static int idLowerW = 2131558459;
    public static int idLowerW0 = 2131558555;
    public static int idLowerX = 2131558460;
    public static int idLowerX0 = 2131558556;
    public static int idLowerY = 2131558461;
    public static int idLowerY0 = 2131558557;
    public static int idLowerZ = 2131558463;
    public static int idLowerZ0 = 2131558559;
    /**
     * The idLower names carry on past Z0 with a third run, A1 to T1. That run has no 0 partners,
     * and a name such as idLowerA1 is unrelated to idLowerA and idLowerA0.
     */
    public static int idLowerA1 = 2131558674;
    public static int idLowerB1 = 2131558681;
    public static int idLowerC1 = 2131558682;
    public static int idLowerD1 = 2131558683;
    public static int idLowerE1 = 2131558684;
    public static int idLowerF1 = 2131558686;
    public static int idLowerG1 = 2131558688;
    public static int idLowerH1 = 2131558691;
    public static int idLowerI1 = 2131558695;
    public static int idLowerJ1 = 2131558696;
    public static int idLowerK1 = 2131558698;
    public static int idLowerL1 = 2131558700;
    public static int idLowerM1 = 2131558726;
    public static int idLowerN1 = 2131558727;
    public static int idLowerO1 = 2131558729;
    public static int idLowerP1 = 2131558743;
    public static int idLowerQ1 = 2131558749;
    public static int idLowerR1 = 2131558750;
    public static int idLowerS1 = 2131558751;
    public static int idLowerT1 = 2131558753;
    // Do & See filter sheet and market picker.
    public static int stayPickerItem = R.layout.item_stay_picker;
    public static int priceListItem = R.layout.item_price_list_item;
    public static int item_filter_list_item = R.layout.item_filter_list_item;
    public static int linear_text = R.layout.linear_text;
    public static int constraint_text = R.layout.constraint_text;
    public static int recyclerLayout = R.layout.recycler_layout;
}
