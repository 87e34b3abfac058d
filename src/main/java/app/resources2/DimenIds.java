package app.resources2;

/**
 * Dimension ID holder sharing the high half 0x7F07. For example, dimenB = 0x7F0700AB has low part
 * 0x00AB = 171.
 */
public abstract class DimenIds{
    // Do & See.
    public static int crimsonBackgroundHeight = R.dimen.crimson_background_height;
    // Readable names used by the home tab.
    public static int crimsonBackgroundTall = R.dimen.crimsonBackgroundTall;
    public static int crimsonBackgroundShort = R.dimen.crimsonBackgroundShort;
    // Readable names used by the bottom bar's other tabs (stay, rewards, offers, reservations).
    public static int headerTopMargin = R.dimen.headerTopMargin;

	/**
	 * Like the other holders, these fields are non-final statics read at run time, so they cannot
	 * be switch case labels.
	 */
	public static int dimenA = 0x7F070055;
	public static int dimenB = 0x7F0700AB;
	public static int dimenC = 0x7F0700C3;
	public static int dimenD = 0x7F0700C5;
}
