/*
 * Stand-in for the click-instrumentation agent's hooks that the app's click handlers call on
 * entering (p) and leaving (q) a click: the agent isn't part of this build, so they record nothing.
 */
package m9;

import android.view.View;

public final class a_2 {
    private a_2() {}

    public static void p(View view) {}

    public static void q() {}
}
