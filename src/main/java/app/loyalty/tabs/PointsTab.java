/*
 * Lists the three points tabs in declaration order and exposes them as Kotlin enum entries.
 */
package app.loyalty.tabs;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PointsTab {
    BENEFITS,
    EARN,
    REDEEM
    ;

    private static final EnumEntries<PointsTab> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PointsTab> getEntries() {
        return entries;
    }
}
