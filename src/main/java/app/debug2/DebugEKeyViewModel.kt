/*
 * Holds six editable debug key fields as nullable string state flows and exposes them both as a
 * combined DebugEKeyTokenState stream and as plain current-value getters. Each setter emits into
 * its own flow from a coroutine on viewModelScope, and combine rebuilds the whole token state from
 * the latest value of all six flows. Values are placed into the state in the order the flows are
 * passed to combine.
 */
package app.debug2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velverel.playbytr.links.models.DebugEKeyTokenState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class DebugEKeyViewModel : ViewModel(), KoinComponent {
    /**
     * Every flow starts at null, so a fresh collector of combinedTokens immediately receives a
     * state whose six fields are all null.
     */
    private val keyIdFlow = MutableStateFlow<String?>(null)
    private val sharedSecretFlow = MutableStateFlow<String?>(null)
    private val publicKeyFlow = MutableStateFlow<String?>(null)
    private val expiryFlow = MutableStateFlow<String?>(null)
    private val signatureFlow = MutableStateFlow<String?>(null)
    private val deviceTokenFlow = MutableStateFlow<String?>(null)

    // Emits a new token state whenever any of the six fields changes.
    val combinedTokens: Flow<DebugEKeyTokenState> = combine(
        keyIdFlow,
        sharedSecretFlow,
        publicKeyFlow,
        expiryFlow,
        signatureFlow,
        deviceTokenFlow
    ) { values ->
        DebugEKeyTokenState(
            values[0],
            values[1],
            values[2],
            values[3],
            values[4],
            values[5]
        )
    }

    /**
     * These getters read each flow's current value directly, without suspending or collecting.
     */
    val keyId
        get() = keyIdFlow.value

    val sharedSecret
        get() = sharedSecretFlow.value

    val publicKey
        get() = publicKeyFlow.value

    val expiry
        get() = expiryFlow.value

    val signature
        get() = signatureFlow.value

    val deviceToken
        get() = deviceTokenFlow.value

    /**
     * A StateFlow ignores a value equal to its current one, so setting the same text twice makes
     * combinedTokens emit only once; the launch is tied to viewModelScope and stops once the view
     * model is cleared.
     */
    fun setKeyId(text: String) {
        viewModelScope.launch {
            keyIdFlow.emit(text)
        }
    }

    fun setSharedSecret(text: String) {
        viewModelScope.launch {
            sharedSecretFlow.emit(text)
        }
    }

    fun setPublicKey(text: String) {
        viewModelScope.launch {
            publicKeyFlow.emit(text)
        }
    }

    fun setExpiry(text: String) {
        viewModelScope.launch {
            expiryFlow.emit(text)
        }
    }

    fun setSignature(text: String) {
        viewModelScope.launch {
            signatureFlow.emit(text)
        }
    }

    fun setDeviceToken(text: String) {
        viewModelScope.launch {
            deviceTokenFlow.emit(text)
        }
    }
}
