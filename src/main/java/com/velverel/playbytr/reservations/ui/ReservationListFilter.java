/*
 * Lists five reservation list filters, including ERROR, with a private Kotlin EnumEntries view
 * built from values().
 */
package com.velverel.playbytr.reservations.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReservationListFilter {
    NONE,
    UPCOMING,
    PAST,
    ALL_RESERVATIONS,
    ERROR;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
