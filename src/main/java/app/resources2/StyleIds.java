package app.resources2;

/**
 * Style ID holder sharing the high half 0x7F09. Its low parts skip some numbers, for example
 * 0x0001 between styleA and styleB.
 */
public abstract class StyleIds{
    // Readable names used by the bottom bar's other tabs (stay, rewards, offers, reservations).
    public static int descriptionFont = R.font.font_regular;
    public static int actionTitleFont = R.font.font_medium;
    public static int itemNameFont = R.font.font_bold;
    public static int HOME_STORMY = R.font.font_regular;
    public static int buttonFont = R.font.button_font;
    public static int bodyFont = R.font.body_font;
    public static int titleFont = R.font.title_font;
    public static int resHeaderFont = R.font.title_font;
    // Fonts of the shared Compose sections.
    public static int title_font = R.font.title_font;
    public static int body_font = R.font.body_font;
    // Startup, age check and onboarding.
    public static int primaryFont = R.font.primary_font;

	public static int styleA = 0x7F090000;
	public static int styleB = 0x7F090002;
	public static int styleC = 0x7F090003;
	public static int styleD = 0x7F090005;
	public static int styleE = 0x7F090006;
	public static int styleF = 0x7F090007;
	public static int styleG = 0x7F09000B;
	public static int styleH = 0x7F09000C;
    // Do & See filter sheet and market picker.
    public static int selectedFont = R.font.font_bold;
    public static int unselectedFont = R.font.font_regular;
    // Stay: the reservation card's room-status banner.
    public static int pickUpKeysBannerFont = R.font.font_medium;
}
