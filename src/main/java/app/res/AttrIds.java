/*
 * Holds one attribute resource identifier as a mutable static int.
 */
package app.res;

public abstract class AttrIds {
  public static int attr = 2130968741;
}
