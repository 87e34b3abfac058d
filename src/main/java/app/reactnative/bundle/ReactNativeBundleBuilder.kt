/*
 * Fills a caller-supplied Bundle with launch values for a React Native screen, chosen by
 * ExitStateType, and hands it back through a cold Flow that emits once. The listed flows each get
 * the settings-read ECID, the account id and the environment key. The three ekey types also load
 * SDK tokens by reservation id and a pass image URL by property code. Services come from Koin
 * through lazy inject(), and the flow body runs only when collected. The same Bundle instance is
 * changed and emitted, so the caller's bundle holds the added keys afterwards.
 */
package app.reactnative.bundle

import android.os.Bundle
import androidx.lifecycle.ViewModel
import app.reactnative.ExitStateType
import app.rewards2.AccountIdProvider
import app.rewards2.EkeyImageUrlFetcher
import app.rewards2.SdkTokenLoader
import app.settings.usecase.SettingsReader
import com.velverel.playbytr.ekey.domain.models.CytemexSdkTokens
import com.velverel.playbytr.network.environment.Environment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ReactNativeBundleBuilder : ViewModel(), KoinComponent {
    private val accountIdProvider: AccountIdProvider by inject()
    private val settingsReader: SettingsReader by inject()
    private val sdkTokenLoader: SdkTokenLoader by inject()
    private val imageUrlFetcher: EkeyImageUrlFetcher by inject()
    private val environment: Environment by inject()

    /**
     * Turns a missing account id into an empty string, so this key is never stored as null.
     */
    private fun readRewardsNumber(): String {
        return accountIdProvider.getAccountId().orEmpty()
    }

    private fun getEnvironmentKey(): String {
        // Lowercases the environment type's key; for example, a key of QA is stored as qa.
        return "${environment.type.key}".lowercase()
    }

    /**
     * Whatever readSettings returns goes under adobeECID unchanged, including null.
     */
    private suspend fun requestAdobeEcid(): String? {
        return settingsReader.readSettings()
    }

    private suspend fun requestCytemexTokens(refId: String): CytemexSdkTokens? {
        return sdkTokenLoader.loadTokens(refId)
    }

    /**
     * The suspend lookups in a branch run in order during collection, so the emit waits until
     * every lookup has finished. Exit types not named here get no added keys.
     */
    fun buildBundle(reactNativeComponentEnum: ExitStateType, baseBundle: Bundle): Flow<Bundle> = flow {
        when (reactNativeComponentEnum) {
            ExitStateType.FOLIO -> {
                baseBundle.putBoolean("displayFolio", true)
                baseBundle.putString("adobeECID", requestAdobeEcid())
                baseBundle.putString("velverelRewardsNumber", readRewardsNumber())
                baseBundle.putString("velverelEnvironment", getEnvironmentKey())
                emit(baseBundle)
            }

            ExitStateType.CHECKOUT_FLOW -> {
                baseBundle.putBoolean("isCheckoutFlow", true)
                baseBundle.putString("adobeECID", requestAdobeEcid())
                baseBundle.putString("velverelRewardsNumber", readRewardsNumber())
                baseBundle.putString("velverelEnvironment", getEnvironmentKey())
                emit(baseBundle)
            }

            ExitStateType.CHECK_IN_FLOW -> {
                baseBundle.putString("adobeECID", requestAdobeEcid())
                baseBundle.putString("velverelRewardsNumber", readRewardsNumber())
                baseBundle.putString("velverelEnvironment", getEnvironmentKey())
                emit(baseBundle)
            }

            ExitStateType.LUX_UPGRADE_FLOW -> {
                baseBundle.putString("adobeECID", requestAdobeEcid())
                baseBundle.putString("velverelRewardsNumber", readRewardsNumber())
                baseBundle.putString("velverelEnvironment", getEnvironmentKey())
                emit(baseBundle)
            }

            ExitStateType.CHECK_IN_CONFIRMATION -> {
                baseBundle.putString("adobeECID", requestAdobeEcid())
                baseBundle.putString("velverelRewardsNumber", readRewardsNumber())
                baseBundle.putString("velverelEnvironment", getEnvironmentKey())
                emit(baseBundle)
            }

            ExitStateType.BLE_EKEY,
            ExitStateType.NFC_EKEY_TUTORIAL,
            ExitStateType.NFC_EKEY -> {
                // The two-argument getString returns the default when the key is missing or null.
                // That is why the !! below cannot throw, though an empty id can reach the token
                // loader.
                val propertyCode = baseBundle.getString("hotelReservationPropertyCode", "")
                val hotelReservationId = baseBundle.getString("hotelReservationId", "")
                // Tokens are requested before the check below, so this load happens even when the
                // caller already supplied tokens.
                val tokens = requestCytemexTokens(hotelReservationId!!)

                // Only fill in the SDK tokens when the caller did not already supply them
                if (baseBundle.getString("accessGrantId") == null) {
                    // A null tokens result writes null into all four keys, which leaves
                    // accessGrantId still null.
                    baseBundle.putString("accessGrantId", tokens?.accessGrantId)
                    baseBundle.putString("accessToken", tokens?.accessToken)
                    baseBundle.putString("expiresIn", tokens?.accessTokenExpiration)
                    baseBundle.putString("refreshToken", tokens?.refreshToken)
                }
                // The pass image URL is looked up with the property code, which is an empty string
                // when the caller gave none.
                baseBundle.putString("ekeyNfcPassImageUrl", imageUrlFetcher.loadEkeyPassImageUrl(propertyCode))
                baseBundle.putString("adobeECID", requestAdobeEcid())
                baseBundle.putString("velverelRewardsNumber", readRewardsNumber())
                baseBundle.putString("velverelEnvironment", getEnvironmentKey())
                emit(baseBundle)
            }

            else -> {
                emit(baseBundle)
            }
        }
    }
}
