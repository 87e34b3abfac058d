/*
 * Holds one mutable static style id that every reader shares.
 */
package app.ui.attrs;

public abstract class ThemeIds {
    public static int styleId = 2130968975;
}
