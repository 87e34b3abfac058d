/*
 * Maps readable names to color resource ids, each field either copying an R.color value once when
 * the class initializes or holding a fixed literal. The fields are static and not final, so a
 * reader gets the field's current value at run time rather than a constant inlined at compile
 * time, and assigning one field changes only that field. Several names copy the same R.color
 * entry, so they start equal but stay independent afterwards. The class is abstract and has no
 * instance members, so its fields are read through the class name.
 */
package app.resources2;

public abstract class ColorIds{
    // The debug menu.
    public static int moduleOptionText = R.color.debug_module_option_text;
    public static int enabledText = R.color.debug_enabled_text;
    public static int disabledText = R.color.debug_disabled_text;
    // Readable names used by the bottom bar's other tabs (stay, rewards, offers, reservations).
    public static int DARK_GREY = R.color.DARK_GREY;
    public static int MOLA_OFF_WHITE = R.color.MOLA_OFF_WHITE;
    public static int WHITE = R.color.WHITE;
    public static int earnBodyText = R.color.earnBodyText;
    public static int imageErrorTint = R.color.imageErrorTint;
    public static int sectionHeaderBackground = R.color.sectionHeaderBackground;
    public static int sectionHeaderText = R.color.sectionHeaderText;
    public static int tabContainer = R.color.tabContainer;
    // Readable names used by the bottom bar's other tabs (stay, rewards, offers, reservations).
    public static int bodyText = R.color.bodyText;
    public static int errorLink = R.color.errorLink;
    public static int errorText = R.color.errorText;
    public static int linkText = R.color.linkText;
    public static int searchButton = R.color.searchButton;
    public static int titleText = R.color.titleText;
    // Readable names used by the bottom bar's other tabs (stay, rewards, offers, reservations).
    public static int N = R.color.N;
    public static int Q = R.color.Q;
    public static int defaultResCard = R.color.defaultResCard;
    public static int dividerBackground = R.color.dividerBackground;
    public static int dividerLine = R.color.dividerLine;
    public static int e = R.color.e;
    public static int headerText = R.color.headerText;
    public static int highlightText = R.color.highlightText;
    public static int primaryText = R.color.primaryText;
    public static int resHeaderText = R.color.resHeaderText;
    public static int sectionBackground = R.color.sectionBackground;
    public static int upcomingHeaderText = R.color.upcomingHeaderText;
    public static int upcomingSectionBackground = R.color.upcomingSectionBackground;
    // Readable names used by the home tab.
    public static int neutral = R.color.home_ekey_neutral;
    public static int buttonBackground = R.color.home_ekey_button_background;
    public static int buttonText = R.color.home_ekey_button_text;
    public static int buttonDisabled = R.color.home_ekey_button_disabled;
    public static int nfcErrorMessage = R.color.home_nfc_error_message;
    public static int nfcErrorAction = R.color.home_nfc_error_action;
    public static int default_tier_color = R.color.home_default_tier_color;
    // Startup, age check and onboarding.
    public static int ageRestrictedStatusBar = R.color.age_restricted_status_bar;
    public static int screenBackground = R.color.age_restricted_background;
    public static int lockBackground = R.color.age_restricted_lock_background;
    public static int badgeBackground = R.color.age_restricted_badge_background;
    public static int text = R.color.age_restricted_text;
    // Readable names used by the bottom bar's other tabs (stay, rewards, offers, reservations).
    public static int canceledBackground = R.color.canceledBackground;
    public static int canceledText = R.color.canceledText;
    public static int cardBackground = R.color.cardBackground;
    public static int checkedSlotText = R.color.checkedSlotText;
    public static int errorBackground = R.color.errorBackground;
    public static int hostAvailable = R.color.hostAvailable;
    public static int hostUnavailable = R.color.hostUnavailable;
    public static int textAccent = R.color.textAccent;
    public static int textPrimary = R.color.textPrimary;
    public static int textSecondary = R.color.textSecondary;
    public static int toolbar = R.color.toolbar;
    public static int uncheckedSlotText = R.color.uncheckedSlotText;
    public static int webViewBackground = R.color.webViewBackground;
    // Readable names used by the Application, push and location services.
    public static int notificationAccent = R.color.notificationAccent;
    // Readable names used by the screen bases, dialogs and sign-in screens.
    public static int DIVIDER_COLOR = R.color.divider;
    public static int DIVIDER = R.color.divider;
    public static int link_color = R.color.link_color;
    public static int accent = R.color.accent;
    public static int divider = R.color.divider;
    public static int error_icon = R.color.error_icon;
    public static int primary = R.color.primary;
    public static int secondary = R.color.secondary;
    public static int text_primary = R.color.text_primary;
    public static int text_secondary = R.color.text_secondary;
    /**
     * The tier fields copy separate tier_ entries, so fallback, diamond and the two diamond
     * variants can each be recolored in resources without affecting the others.
     */
    public static int fallback = R.color.tier_fallback;
    public static int diamond = R.color.tier_diamond;
    public static int diamondBackground = R.color.tier_diamond_background;
    public static int diamondPlus = R.color.tier_diamond_plus;
    public static int diamondElevated = R.color.tier_diamond_elevated;

	/**
	 * These hold numeric ids written as literals instead of R references, so if R.color is ever
	 * renumbered they keep their values while the named fields above follow R. From colorA to
	 * colorS the values rise with each letter but skip numbers, so no field's value can be worked
	 * out from its neighbour's.
	 */
	public static int colorA = 0x7F0600BA;
	public static int colorB = 0x7F0600BB;
	public static int colorC = 0x7F0600BD;
	public static int colorD = 0x7F0600BE;
	public static int colorE = 0x7F0600C1;
	public static int colorF = 0x7F0602AC;
	public static int colorG = 0x7F0602B5;
	public static int colorH = 0x7F0602B7;
	public static int colorI = 0x7F0602C1;
	public static int colorJ = 0x7F0602C6;
	public static int colorK = 0x7F0602CA;
	public static int colorL = 0x7F0602D5;
	public static int colorM = 0x7F0602E5;
	public static int colorN = 0x7F0602E6;
	public static int colorO = 0x7F0602E7;
	public static int colorP = 0x7F0602E8;
	public static int colorQ = 0x7F0602EB;
	public static int colorR = 0x7F0602F0;
	public static int colorS = 0x7F0602F1;
	/**
	 * The lowercase block also rises from colora to colorz with gaps, and every value in it is
	 * lower than colorA, so the two blocks do not overlap.
	 */
	public static int colora = 0x7F06001B;
	public static int colorb = 0x7F06001C;
	public static int colorc = 0x7F06001D;
	public static int colord = 0x7F06001E;
	public static int colore = 0x7F060024;
	public static int colorf = 0x7F06002D;
	public static int colorg = 0x7F060040;
	public static int colorh = 0x7F060059;
	public static int colori = 0x7F06005A;
	public static int colorj = 0x7F06005B;
	public static int colork = 0x7F06005F;
	public static int colorl = 0x7F060060;
	public static int colorm = 0x7F060061;
	public static int colorn = 0x7F060062;
	public static int coloro = 0x7F06008E;
	public static int colorp = 0x7F060093;
	public static int colorq = 0x7F060094;
	public static int colorr = 0x7F060096;
	public static int colors = 0x7F060097;
	public static int colort = 0x7F0600A1;
	public static int coloru = 0x7F0600A2;
	public static int colorv = 0x7F0600A5;
	public static int colorw = 0x7F0600A6;
	public static int colorx = 0x7F0600B5;
	public static int colory = 0x7F0600B6;
	public static int colorz = 0x7F0600B8;
    // Do & See filter sheet and market picker.
    public static int selectedCardBackground = R.color.explore_selected_card;
    public static int unselectedCardBackground = R.color.explore_unselected_card;
    // Stay: the reservation card's room-status banner.
    public static int pickUpKeysBannerBackground = R.color.pick_up_keys_banner_background;
    public static int pickUpKeysBannerText = R.color.pick_up_keys_banner_text;
}
