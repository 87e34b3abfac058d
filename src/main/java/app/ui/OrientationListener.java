/*
 * Callback that receives the new ScreenOrientation when orientation changes.
 */
package app.ui;

public interface OrientationListener {
    void onOrientationChanged(ScreenOrientation orientation);
}
