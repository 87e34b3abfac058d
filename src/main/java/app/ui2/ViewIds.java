/*
 * Holds one view identifier as a mutable static int.
 */
package app.ui2;

public abstract class ViewIds {
  public static int viewId = 2131362176;
}
