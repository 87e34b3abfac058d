/*
 * Lists the seven kinds of card and keeps a Kotlin entries list of them in declaration order.
 */
package app.attractions.list;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CardType {

    SINGLE_CARD,
    MULTI_CARD,
    PAST_CARD,
    SEARCH_CARD,
    TICKET_MASTER_CARD,
    NO_UPCOMING_CARD,
    ERROR_CARD;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
