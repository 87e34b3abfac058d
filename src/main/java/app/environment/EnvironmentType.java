/*
 * Lists six selectable environments, each carrying a human-readable display name and a short
 * lowercase key.
 */
package app.environment;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EnvironmentType {
    PRODUCTION("Production", "production"),
    STAGING4("Staging4", "stage4"),
    STAGING1("Staging1", "stage1"),
    DGE("Dge", "dge"),
    VPN("Vpn", "vpn"),
    DGEVPN("DgeVpn", "dgevpn");

    /**
     * A Kotlin EnumEntries list of the constants in declaration order, built once when the enum
     * class initialises.
     */
    private static final EnumEntries<EnvironmentType> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String displayName;
    private final String key;

    EnvironmentType(String displayName, String key) {
        this.displayName = displayName;
        this.key = key;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final String getKey() {
        return this.key;
    }
}
