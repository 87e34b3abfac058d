// Stand-in for Airship's in-app automation (com.urbanairship:urbanairship-automation): keeps the pause flag
// and the in-app message manager that the app sets; it shows no messages.
package com.urbanairship.automation;

public class InAppAutomation {
    private static final InAppAutomation SHARED = new InAppAutomation();
    private final InAppMessageManager inAppMessageManager = new InAppMessageManager();
    private volatile boolean paused;

    public static InAppAutomation shared() {
        return SHARED;
    }

    public InAppMessageManager getInAppMessageManager() {
        return inAppMessageManager;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
