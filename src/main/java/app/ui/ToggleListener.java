/*
 * Callback pair notified when a feature becomes disabled or enabled.
 */
package app.ui;

public interface ToggleListener {
    void onDisabled();

    void onEnabled();
}
