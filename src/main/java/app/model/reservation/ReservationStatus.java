/*
 * Enum of three reservation states, each holding a list of short codes and a label equal to its
 * constant name. The entries list is built once from values() and shared through getEntries.
 */
package app.model.reservation;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReservationStatus {
    CHECKED_OUT(CollectionsKt.listOf("o", "w"), "CHECKED_OUT"),
    CANCELLED(CollectionsKt.listOf("0", "x"), "CANCELLED"),
    IN_HOUSE(CollectionsKt.listOf("i"), "IN_HOUSE");

    private final List<String> codes;
    private final String label;

    private static final EnumEntries<ReservationStatus> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ReservationStatus> getEntries() {
        return ENTRIES;
    }

    ReservationStatus(final List<String> codes, final String label) {
        this.codes = codes;
        this.label = label;
    }

    /**
     * CHECKED_OUT and CANCELLED carry two codes each, IN_HOUSE one.
     */
    public final List<String> getCodes() {
        return this.codes;
    }

    public final String getLabel() {
        return this.label;
    }
}
