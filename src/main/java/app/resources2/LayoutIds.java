package app.resources2;

/**
 * Layout ID holder. All values share the high half 0x7F03; for example, layoutB = 0x7F03000A has
 * low part 0x000A = 10.
 */
public abstract class LayoutIds{
    // The debug menu.
    public static int networkStatuses = R.array.debug_network_statuses;
    // Readable names used by the bottom bar's other tabs (stay, rewards, offers, reservations).
    public static int partySizes = R.array.party_sizes;
    public static int restaurantIds = R.array.restaurantIds;
    public static int defaultMinutes = R.array.defaultMinutes;

	/**
	 * Not final, so these fields cannot be switch case labels and are read at run time rather than
	 * inlined.
	 */
	public static int layoutA = 0x7F030009;
	public static int layoutB = 0x7F03000A;
	public static int layoutC = 0x7F03000B;
	public static int layoutD = 0x7F03000D;
}
