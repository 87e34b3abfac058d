// Stand-in for the click-instrumentation agent's section hooks (the filter sheet's buttons and the
// Do & See and market cards open and close a section around each click): records nothing.
package app.monitoring;

import android.view.View;

public final class Trace {
    private Trace() {}

    public static void beginSection(View view) {}

    public static void endSection() {}
}
