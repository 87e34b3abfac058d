package app.resources2;

/**
 * Color ID holder. Every value shares the high half 0x7F06 and the entries differ only in the low
 * 16 bits.
 */
public abstract class ColorIds{

	/**
	 * The upper-case names hold higher values (0x00BA to 0x02F1) than the lower-case names further
	 * down, so declaration order is not numeric order.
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
	 * The lower-case names run from 0x001B to 0x00B8, all below colorA at 0x00BA.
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
}
