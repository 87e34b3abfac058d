/*
 * Loads properties from an injected fetcher on the IO dispatcher and resolves each property's
 * image, featured image, thumbnail and page URLs in place. It then converts the properties to UI
 * models and stores a non-empty result in PropertyNameCache. loadAllProperties wraps
 * fetchProperties and turns a failed Result into an empty list.
 */
package app.rewards2

import app.lorvalin.mapper.PropertyListTransformer
import app.fetch2.SuspendFetcher
import app.util3.LorvalinUrlHelper
import app.util3.ImageUrlHelper
import app.util3.Logger
import app.util3.PropertyNameCache
import com.velverel.playbytr.lorvalin.repo.models.LorvalinProperty
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PropertyFetcher : KoinComponent {
    private val propertyRepo: SuspendFetcher by inject()
    private val imageHelper: ImageUrlHelper by inject()
    private val urlHelper: LorvalinUrlHelper by inject()
    /**
     * Load all properties, or an empty list if loading fails
     */
    suspend fun loadAllProperties(): List<PropertyUiModel> =
        withContext(Dispatchers.IO) {
            // Any failure Result, including the one for an empty or null transform, becomes an
            // empty list here.
            return@withContext fetchProperties().getOrNull().orEmpty()
        }

    /**
     * Load properties, resolve their image and page URLs and cache the result
     */
    suspend fun fetchProperties(): Result<List<PropertyUiModel>> =
        withContext(Dispatchers.IO) {
            // A missing payload becomes an empty list, so the loop below does nothing.
            val lorvalinProperties = propertyRepo.refreshData().getSuccessData().orEmpty()
            lorvalinProperties.forEach { property ->
                property.image?.url = imageHelper.buildImageUrl(property.image?.url)
                property.featuredImage?.url =
                    imageHelper.buildImageUrl(property.featuredImage?.url)
                property.thumbnail?.url = imageHelper.buildImageUrl(property.thumbnail?.url)
                property.pageUrl = urlHelper.buildUrl(property.pageUrl)
                // Only properties whose NFC key is active are logged.
                if(property.digitalNFCKeyIsActive)
                    Logger.logDebug("GetAllProperties", "Prop "+property.id+" NFC State:"+property.digitalNFCKeyIsActive)
            }
            val transformedProperties = PropertyListTransformer.transform(lorvalinProperties)
            // PropertyNameCache is left untouched unless the transform yields at least one model.
            if(!transformedProperties.isNullOrEmpty()) {
                PropertyNameCache.setProperties(transformedProperties)
                Result.success(transformedProperties)
            } else {
                Result.failure(Throwable("Get Properties Kotlin Result failure"))
            }
        }

}
