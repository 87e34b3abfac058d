/*
 * Holds a single DEBUG switch, which the static initializer sets to false.
 */
package app.util3;

public final class DebugConfig {
    public static final boolean DEBUG;
    public static final DebugConfig INSTANCE = new DebugConfig();

    static {
        DEBUG = false;
    }

    private DebugConfig() {
    }
}
