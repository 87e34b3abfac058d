package app.resources2;

public abstract class IntegerResources {
    // Readable names used by the bottom bar's other tabs (stay, rewards, offers, reservations).
    public static int webMenu = R.menu.web_menu;
    /**
     * This is the only entry, and 2131689472 lies outside the range used by every other id class
     * here.
     */
    public static int idLowerA = 2131689472;
}
