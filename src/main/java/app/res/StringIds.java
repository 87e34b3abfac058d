/*
 * Holds one string resource identifier as a mutable static int.
 */
package app.res;

public abstract class StringIds {
  public static int stringId = 2132083011;
}
