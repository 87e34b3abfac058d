package app.attractions.list;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Three entries; reordering them changes their ordinals and entries order.
 */
public enum StartAction {
    EXPLORE,
    BOOK_NOW,
    INSTANT_APP;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
