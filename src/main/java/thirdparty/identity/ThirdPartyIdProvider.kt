/*
 * Gets the Experience Cloud ID from the Adobe Identity SDK, passes it to Target as the third-party
 * id, and keeps a copy in SettingsDao. The SDK's callback APIs are wrapped in suspendCoroutine so
 * that callers can simply suspend until the answer arrives. Each suspending wrapper resumes from
 * inside its callback class, and any null ID becomes "" there. refreshThirdPartyId writes to the
 * store, and fetchEcid reads the first stored item before it asks the SDK.
 */
package thirdparty.identity

import app.util3.Logger
import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.Target
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import thirdparty.dao.SettingsDao
import thirdparty.model.IdentityItem
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ThirdPartyIdProvider : SessionManager, KoinComponent {

    /**
     * Koin injects this lazily, on first access, and only the first identity item is ever read.
     */
    private val store: SettingsDao by inject()

    private fun setThirdPartyIdFromEcid(returnedEcid: String?) {
        Logger.logDebug(
            "Third_Party_Id_Debug",
            "ECID Returned from Identity:$returnedEcid"
        )
        Target.setThirdPartyId(returnedEcid)
    }

    override suspend fun fetchEcid(): String {
        // Only null falls through to the SDK, so a stored empty string is returned as the cached
        // value.
        val cachedEcid = store.getIdentityItems().firstOrNull()?.thirdPartyId
        if (cachedEcid != null) {
            return cachedEcid
        }

        // Suspends until Identity calls back; EcidCallback turns a null ID into "".
        return suspendCoroutine { continuation ->
            Identity.getExperienceCloudId(EcidCallback(continuation))
        }
    }

    private class EcidCallback(
        private val continuation: Continuation<String>
    ) : AdobeCallback<String?> {

        override fun call(ecid: String?) {
            continuation.resume(ecid ?: "")
        }
    }

    /**
     * Returns before the callback runs, so Target's id may still be unset when this (or
     * ensureThirdPartyId) returns.
     */
    override suspend fun syncThirdPartyId() {
        Logger.logDebug("Third_Party_Id_Debug", "setThirdPartId")
        Identity.getExperienceCloudId(
            AdobeCallback { returnedEcid ->
                setThirdPartyIdFromEcid(returnedEcid)
            })
    }

    override suspend fun ensureThirdPartyId() {
        val thirdPartyId = getThirdPartyId()
        if (thirdPartyId.isNullOrBlank()) {
            syncThirdPartyId()
        }
    }

    override suspend fun refreshThirdPartyId() {
        // An empty list or a missing id both become "", so one isBlank check covers both cases.
        val current = store.getIdentityItems().firstOrNull()?.thirdPartyId ?: ""
        if (current.isBlank()) {
            // No stored id yet: fetch the ECID, hand it to Target and persist it
            val ecid = suspendCoroutine<String> { continuation ->
                Identity.getExperienceCloudId(SetThirdPartyIdCallback(continuation))
            }

            // Clearing and then replacing leaves exactly one item, the one that fetchEcid reads
            // with firstOrNull.
            store.clearIdentityItems()
            store.replaceIdentityItems(
                arrayOf(
                    IdentityItem(
                        thirdPartyId = ecid
                    )
                )
            )
        }
    }

    suspend fun getThirdPartyId(): String? {
        return suspendCoroutine { continuation ->
            Target.getThirdPartyId(ThirdPartyIdCallback(continuation))
        }
    }

    private class ThirdPartyIdCallback(
        private val continuation: Continuation<String?>
    ) : AdobeCallback<String?> {

        override fun call(thirdPartyId: String?) {
            continuation.resume(thirdPartyId)
        }
    }

    private class SetThirdPartyIdCallback(
        private val continuation: Continuation<String>
    ) : AdobeCallback<String?> {

        override fun call(returnedEcid: String?) {
            // Target is set before resuming, so it holds the id before persistence begins.
            Target.setThirdPartyId(returnedEcid)
            continuation.resume(returnedEcid ?: "")
        }
    }
}
