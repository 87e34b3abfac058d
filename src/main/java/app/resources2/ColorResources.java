package app.resources2;

public abstract class ColorResources {
    // Readable names used by the bottom bar's other tabs (stay, rewards, offers, reservations).
    public static int d = R.plurals.d;
    public static int c = R.plurals.c;
    public static int b = R.plurals.b;
    // Readable names used by the home tab (plurals).
    public static int nights = R.plurals.home_nights;
    public static int inStayOrders = R.plurals.home_in_stay_orders;
    public static int daysUntilCheckIn = R.plurals.home_days_until_check_in;
    /**
     * Values jump from 2131886080 to 2131886088, so adjacent names do not imply adjacent ids.
     */
    public static int idLowerA = 2131886080;
    public static int idLowerB = 2131886088;
    public static int idLowerC = 2131886089;
    public static int idLowerD = 2131886090;
}
