/*
 * Declares a suspend contract for possibly creating a new install ID for an account.
 */
package com.dorvomex.sdk.llprivate

interface InstallIDGenerator {
    suspend fun maybeGenerateNewInstallID(accountID : String)
}
