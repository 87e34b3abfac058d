package app.environment;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Each constant pairs a capitalised display name with a lowercase key. All six keys are distinct.
 */
public enum Environment2 {
    PRODUCTION("Production", "production"),
    STAGING4("Staging4", "stage4"),
    STAGING1("Staging1", "stage1"),
    DGE("Dge", "dge"),
    VPN("Vpn", "vpn"),
    DGEVPN("DgeVpn", "dgevpn");

    /**
     * Entries follow declaration order, with PRODUCTION first.
     */
    private static final EnumEntries<Environment2> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String displayName;
    private final String key;

    Environment2(String str, String str2) {
        this.displayName = str;
        this.key = str2;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final String getKey() {
        return this.key;
    }
}
