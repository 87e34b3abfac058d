/*
 * Lists five reservation action constants, InfoClicked through Cancel, with a private Kotlin
 * EnumEntries view built from values().
 */
package com.velverel.playbytr.reservations.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReservationAction {
    InfoClicked,
    Delete,
    Upgrade,
    Modify,
    Cancel;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
