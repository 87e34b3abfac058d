/*
 * Lists three reservation timeframes, UPCOMING, PAST and UNKNOWN, with a private EnumEntries view.
 */
package com.velverel.playbytr.reservations.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReservationTimeframe {
    UPCOMING,
    PAST,
    UNKNOWN;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
