/*
 * Holds two color resource identifiers as mutable static ints.
 */
package app.res;

public abstract class ColorIds {
  public static int color1 = 2131099715;

  public static int color2 = 2131099716;
}
