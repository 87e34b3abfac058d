/*
 * Returns primary if it is neither null nor blank, otherwise secondary under the same test,
 * otherwise fallback. The two methods coalesce and coalesceFallback have identical logic.
 */
package app.util3;

import kotlin.text.StringsKt;

public final class TextFallbacks {
    public static final TextFallbacks INSTANCE = new TextFallbacks();

    private TextFallbacks() {
    }

    public final String coalesce(String primary, String secondary, String fallback) {
        if (primary != null && !StringsKt.isBlank(primary)) {
            return primary;
        }
        // Fallback is returned as given, even if it is null or blank.
        return (secondary == null || StringsKt.isBlank(secondary)) ? fallback : secondary;
    }

    public final String coalesceFallback(String primary, String secondary, String fallback) {
        if (primary != null && !StringsKt.isBlank(primary)) {
            return primary;
        }
        return (secondary == null || StringsKt.isBlank(secondary)) ? fallback : secondary;
    }
}
