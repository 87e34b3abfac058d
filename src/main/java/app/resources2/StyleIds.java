package app.resources2;

/**
 * Style ID holder sharing the high half 0x7F09. Its low parts skip some numbers, for example
 * 0x0001 between styleA and styleB.
 */
public abstract class StyleIds{

	public static int styleA = 0x7F090000;
	public static int styleB = 0x7F090002;
	public static int styleC = 0x7F090003;
	public static int styleD = 0x7F090005;
	public static int styleE = 0x7F090006;
	public static int styleF = 0x7F090007;
	public static int styleG = 0x7F09000B;
	public static int styleH = 0x7F09000C;
}
