/*
 * Callbacks that set a screen's title, refresh it, and supply its Router.
 */
package app.callback;

public interface ScreenCallbacks {
    void setTitle(String title);
    void refresh();
    Router getRouter();
}
