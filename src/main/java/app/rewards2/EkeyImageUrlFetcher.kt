/*
 * Resolves a property key to the image URL of its NFC pass, doing the lookup on the IO dispatcher.
 */
package app.rewards2

import app.empire.loaders.PropertyByIdFinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent

class EkeyImageUrlFetcher : KoinComponent {
    
    private val propertyFinder: PropertyByIdFinder by lazy { getKoin().get() }
    
    suspend fun loadEkeyPassImageUrl(propertyKey: String?): String? {
        return withContext(Dispatchers.IO) {
            // A null key returns null straight away, without calling the finder.
            if (propertyKey == null) {
                return@withContext null
            }
            val propertyUiModel = propertyFinder.findPropertyById(propertyKey)
            // This is also null when no property matches the key.
            return@withContext propertyUiModel?.ekeyNfcPassImageUrl
        }
    }
}
