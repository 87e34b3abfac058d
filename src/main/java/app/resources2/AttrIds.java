/*
 * Holds animation resource ids copied from R.anim when the class initializes, plus five ids
 * written as fixed literals; every field is a mutable static int.
 */
package app.resources2;

public abstract class AttrIds{
    // Readable names used by the React Native host (anim resources).
    public static int openEnterAnim = R.anim.home_open_enter;
    public static int openExitAnim = R.anim.home_open_exit;
    public static int closeEnterAnim = R.anim.home_close_enter;
    public static int closeExitAnim = R.anim.home_close_exit;

	public static int attrA = 0x7F010030;
	public static int attrB = 0x7F010031;
	public static int attrC = 0x7F010032;
	public static int attrD = 0x7F010033;
	public static int attrE = 0x7F010052;
}
