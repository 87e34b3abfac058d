package app.resources2;

/**
 * Font resource holder: the app's weights, each a font family over the bundled primary font.
 */
public abstract class FontIds {
    // Readable names used by the bottom bar's other tabs (stay, rewards, offers, reservations).
    public static int headerFont = R.font.title_font;
    public static int tabLabel = R.font.font_medium;
    public static int bodyFont = R.font.body_font;
    public static int messageFont = R.font.body_font;
    public static int titleFont = R.font.title_font;
    public static int regular = R.font.font_regular;
    public static int medium = R.font.font_medium;
    public static int bold = R.font.font_bold;
    // Readable name used by the digital key setup steps.
    public static int semiBold = R.font.font_medium;
}
