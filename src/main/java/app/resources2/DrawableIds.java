/*
 * Maps readable names to drawable resource ids, copying each R.drawable value once at class
 * initialization or holding a fixed literal. Many names share one drawable: five placeholder names
 * copy image_placeholder, eight home button names copy home_button_icon, and ic_hotel and ic_lock
 * each back two fields. Because the fields are static and not final, each is a separate slot, so
 * reassigning one name changes none of the others that started with the same id.
 */
package app.resources2;

public abstract class DrawableIds{
    // Do & See.
    public static int attractionPlaceholder = R.drawable.image_placeholder;
    public static int mapMarker = R.drawable.map_marker;
    // Onboarding, home, deep links, web screens and messages.
    public static int PLACEHOLDER = R.drawable.image_placeholder;
    public static int NO_IMAGE = R.drawable.no_image_homeweb;
    // Readable names used by the bottom bar's other tabs (stay, rewards, offers, reservations).
    public static int rewardsLogo = R.drawable.rewards_logo;
    // Readable names used by the bottom bar's other tabs (stay, rewards, offers, reservations).
    public static int reservationSearchIcon = R.drawable.reservation_search_icon;
    /**
     * The dropdown arrow has one drawable per state, so the enabled and disabled looks are edited
     * as two separate resources.
     */
    public static int enabledDropdownIcon = R.drawable.dropdown_enabled;
    public static int disabledDropdownIcon = R.drawable.dropdown_disabled;
    // Readable names used by the bottom bar's other tabs (stay, rewards, offers, reservations).
    public static int G = R.drawable.g;
    public static int H = R.drawable.h;
    public static int T = R.drawable.t;
    public static int d = R.drawable.d;
    public static int o = R.drawable.o;
    public static int p = R.drawable.p;
    public static int v = R.drawable.v;
    // Readable names used by the home tab.
    public static int checkmark = R.drawable.home_ekey_checkmark;
    public static int propertyPlaceholder = R.drawable.image_placeholder;
    /**
     * All eight icon fields from here through digitalKeyIcon copy home_button_icon, so they hold
     * one id and editing that drawable changes it for every one of these names.
     */
    public static int seeHostsIcon = R.drawable.home_button_icon;
    public static int callFrontDeskIcon = R.drawable.home_button_icon;
    public static int manageIcon = R.drawable.home_button_icon;
    public static int upgradeIcon = R.drawable.home_button_icon;
    public static int checkOutIcon = R.drawable.home_button_icon;
    public static int orderFoodIcon = R.drawable.home_button_icon;
    public static int folioIcon = R.drawable.home_button_icon;
    public static int digitalKeyIcon = R.drawable.home_button_icon;
    /**
     * iconResourceOne and iconResourceTwo copy ic_hotel and ic_lock, the same entries behind
     * icHotel and lock further down.
     */
    public static int iconResourceOne = R.drawable.ic_hotel;
    public static int iconResourceTwo = R.drawable.ic_lock;
    public static int iconResourceThree = R.drawable.tab_icon;
    public static int placeholderImage = R.drawable.image_placeholder;
    public static int ic_invite_guests = R.drawable.ic_invite_guests;
    public static int ic_view_details = R.drawable.ic_view_details;
    // Startup, age check and onboarding.
    public static int headerImage = R.drawable.age_restricted_header;
    public static int lock = R.drawable.ic_lock;
    public static int toolbarNavigationIcon = R.drawable.ic_toolbar_next;
    // Readable names used by the bottom bar's other tabs (stay, rewards, offers, reservations).
    public static int allPropertiesHost = R.drawable.all_properties_host;
    public static int defaultHostPhoto = R.drawable.default_host_photo;
    public static int hotel_reservation = R.drawable.hotel_reservation;
    public static int hotel_reservation_cancelled = R.drawable.hotel_reservation_cancelled;
    public static int icCanceled = R.drawable.ic_canceled;
    public static int icHotel = R.drawable.ic_hotel;
    public static int icRestaurant = R.drawable.ic_restaurant;
    public static int imagePlaceholder = R.drawable.image_placeholder;
    public static int partnerPlaceholder = R.drawable.partner_placeholder;
    public static int reservation_default = R.drawable.reservation_default;
    public static int restaurant_reservation = R.drawable.restaurant_reservation;
    public static int restaurant_reservation_cancelled = R.drawable.restaurant_reservation_cancelled;
    // Readable names used by the Application, push and location services.
    public static int notificationIcon = R.drawable.notification_icon;
    // Readable names used by the screen bases, dialogs and sign-in screens.
    public static int ic_error = R.drawable.ic_error;
    /**
     * Only default and diamond have tier drawables here, unlike the tier colors in ColorIds, which
     * add fallback and diamond variants.
     */
    public static int rewards_gold = R.drawable.rewards_gold;
    public static int tierDefault = R.drawable.tier_default;
    public static int tierDiamond = R.drawable.tier_diamond;

	/**
	 * Literal ids, not R references, so they keep their values if R.drawable is ever renumbered;
	 * from drawableA to drawableY they rise with each letter, with gaps.
	 */
	public static int drawableA = 0x7F080118;
	public static int drawableB = 0x7F08011D;
	public static int drawableC = 0x7F08011E;
	public static int drawableD = 0x7F080120;
	public static int drawableE = 0x7F080121;
	public static int drawableF = 0x7F08012C;
	public static int drawableG = 0x7F08012F;
	public static int drawableH = 0x7F080130;
	public static int drawableI = 0x7F080137;
	public static int drawableJ = 0x7F080138;
	public static int drawableK = 0x7F080139;
	public static int drawableL = 0x7F08013A;
	public static int drawableM = 0x7F08013B;
	public static int drawableN = 0x7F08013E;
	public static int drawableO = 0x7F080144;
	public static int drawableP = 0x7F080147;
	public static int drawableQ = 0x7F08014A;
	public static int drawableR = 0x7F08014B;
	public static int drawableS = 0x7F080155;
	public static int drawableT = 0x7F080172;
	public static int drawableU = 0x7F0801B6;
	public static int drawableV = 0x7F0801D5;
	public static int drawableW = 0x7F0801DE;
	public static int drawableX = 0x7F0801E5;
	public static int drawableY = 0x7F080208;
	/**
	 * Lowercase values also rise from drawablea to drawablez, which ends one below drawableA.
	 */
	public static int drawablea = 0x7F08007D;
	public static int drawableb = 0x7F08008A;
	public static int drawablec = 0x7F08008B;
	public static int drawabled = 0x7F08009B;
	public static int drawablee = 0x7F08009D;
	public static int drawablef = 0x7F0800A0;
	public static int drawableg = 0x7F0800A1;
	public static int drawableh = 0x7F0800A3;
	public static int drawablei = 0x7F0800A4;
	public static int drawablej = 0x7F0800A5;
	public static int drawablek = 0x7F0800C6;
	public static int drawablel = 0x7F0800C7;
	public static int drawablem = 0x7F0800DA;
	public static int drawablen = 0x7F0800DF;
	public static int drawableo = 0x7F0800E0;
	public static int drawablep = 0x7F0800E1;
	public static int drawableq = 0x7F0800E2;
	public static int drawabler = 0x7F0800E4;
	public static int drawables = 0x7F0800E8;
	public static int drawablet = 0x7F0800FA;
	public static int drawableu = 0x7F0800FB;
	public static int drawablev = 0x7F080100;
	public static int drawablew = 0x7F080106;
	public static int drawablex = 0x7F080108;
	public static int drawabley = 0x7F080109;
	public static int drawablez = 0x7F080117;
	/**
	 * divider copies an R.drawable entry, a different resource type from the R.color.divider that
	 * ColorIds.divider copies, so the two same-named fields hold different ids.
	 */
	public static int divider = R.drawable.divider;
}
