package thirdparty.identity

/**
 * The Adobe identity settings of this install: the Experience Cloud id (ECID) and the Target
 * third-party id derived from it. Implemented by ThirdPartyIdProvider.
 */
interface SessionManager {
    /** The stored ECID, or the one Identity reports when none is stored yet. */
    suspend fun fetchEcid(): String

    /** Hands the current ECID to Target as its third-party id. */
    suspend fun syncThirdPartyId()

    /** Syncs the third-party id only when Target has none. */
    suspend fun ensureThirdPartyId()

    /** Stores the ECID (and hands it to Target) when none is stored yet. */
    suspend fun refreshThirdPartyId()

    /** Before a Target request: the stored id is in place. */
    suspend fun refreshSession() = refreshThirdPartyId()

    /** Before a Target location request: Target has a third-party id. */
    suspend fun ensureValidSession() = ensureThirdPartyId()
}
