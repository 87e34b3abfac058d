/*
 * Keeps one mutable static copy of a generated view id.
 */
package app.ui.ids;

public abstract class ViewIds {
    public static int viewId = com.velverel.playbytr.R.id.nativeCaptcha;
}
