package res;

/**
 * Plural resource holder for the OpenTable screens.
 */
public abstract class PluralResources {
    // Readable names used by the bottom bar's other tabs (stay, rewards, offers, reservations).
    public static int guest = app.resources2.R.plurals.guest;
}
