/*
 * Fetches markets and properties from the attractions GraphQL service through the injected
 * environment client and maps each result into the app's market and property models. Both calls
 * follow one pattern. They run the query, turn any GraphQL errors into a Failure whose message
 * joins them with "; ", and otherwise map the data. Any exception thrown along the way becomes a
 * Failure. Neither call retries.
 */
package app.remote

import app.network.clients.EnvironmentClients
import app.util3.Logger
import com.velverel.playbytr.customgraphql.GetMarketsQuery
import com.velverel.playbytr.customgraphql.GetPropertiesQuery
import com.velverel.playbytr.lorvalin.repo.models.LorvalinFeaturedImage
import com.velverel.playbytr.lorvalin.repo.models.LorvalinImage
import com.velverel.playbytr.lorvalin.repo.models.LorvalinMarket
import com.velverel.playbytr.lorvalin.repo.models.LorvalinProperty
import com.velverel.playbytr.lorvalin.repo.models.LorvalinThumbnail
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Markets and properties from the attractions GraphQL service; a market's id is its market code. */
class AttractionsService : AttractionsApi, KoinComponent {

    /**
     * Koin resolves the client lazily on first use, so the client must be registered before either
     * call runs.
     */
    private val apiClient: EnvironmentClients by inject()

    override suspend fun getMarkets(): OpResult<List<LorvalinMarket>> = try {
        // getClient() is called on each request rather than kept here.
        val response = apiClient.getClient().query(GetMarketsQuery()).execute()
        // Any GraphQL error fails the whole call, and data returned alongside the errors is
        // dropped.
        if (response.hasErrors()) {
            OpResult.Failure(VelverelError("getMarkets error: " + response.errors.orEmpty().joinToString("; ") { it.message }))
        } else {
            // Null data or a null markets list gives Successful with an empty list, not a Failure.
            OpResult.Successful(response.data?.markets.orEmpty().map {
                LorvalinMarket(
                    marketCode = it.id,
                    name = it.name,
                    latitude = it.latitudeV2,
                    longitude = it.longitudeV2,
                    maxLatitude = it.maxLatitudeV2,
                    maxLongitude = it.maxLongitudeV2,
                    minLatitude = it.minLatitudeV2,
                    minLongitude = it.minLongitudeV2
                )
            })
        }
    } catch (e: Exception) {
        // This logs at debug level and returns a Failure whose message carries the exception's
        // string form.
        Logger.logDebug("AttractionsService", "getMarkets exception: $e")
        OpResult.Failure(VelverelError("getMarkets exception:$e"))
    }

    /** The first hotel of a property carries its check-in, check-out and digital key settings. */
    override suspend fun getProperties(): OpResult<List<LorvalinProperty>> = try {
        val response = apiClient.getClient().query(GetPropertiesQuery()).execute()
        if (response.hasErrors()) {
            // As in getMarkets, a single GraphQL error discards the whole property list.
            OpResult.Failure(VelverelError("getProperties error: " + response.errors.orEmpty().joinToString("; ") { it.message }))
        } else {
            // Null data or a null properties list gives Successful with an empty list.
            OpResult.Successful(response.data?.properties.orEmpty().map { prop ->
                val hotel = prop.hotels?.firstOrNull()
                // Only the first entry of each image list is kept. A property without hotels gets
                // null check-in, check-out and window values, and false for isBookable and every
                // digital key, check-in and checkout flag. The window values pass through
                // toString, so they reach the model as text, or null when absent.
                LorvalinProperty(
                    id = prop.id,
                    name = prop.name,
                    description = prop.description,
                    phoneNumber = prop.phoneNumber,
                    pageUrl = prop.pageUrl,
                    addressLine1 = prop.addressLine1,
                    addressLine2 = prop.addressLine2,
                    city = prop.city,
                    state = prop.state,
                    zip = prop.zip,
                    image = prop.propertyImages?.firstOrNull()?.let { LorvalinImage(it.transformUrl, it.altText) },
                    featuredImage = prop.propertyFeaturedImage?.firstOrNull()?.let { LorvalinFeaturedImage(it.transformUrl, it.altText) },
                    thumbnail = prop.propertyThumbnailImage?.firstOrNull()?.let { LorvalinThumbnail(it.transformUrl, it.altText) },
                    marketCode = prop.marketCode,
                    marketRank = prop.marketRankV2,
                    timeZone = prop.timeZone,
                    latitude = prop.latitudeV2,
                    longitude = prop.longitudeV2,
                    minLatitude = prop.minLatitudeV2,
                    minLongitude = prop.minLongitudeV2,
                    maxLatitude = prop.maxLatitudeV2,
                    maxLongitude = prop.maxLongitudeV2,
                    isBookable = hotel?.isBookableV2 ?: false,
                    checkinTime = hotel?.checkIn,
                    checkoutTime = hotel?.checkOut,
                    nfcPassImageUrl = hotel?.ekeyNfcPassImage?.firstOrNull()?.url,
                    digitalBLEKeyIsActive = hotel?.digitalBleKeyIsActive ?: false,
                    digitalNFCKeyIsActive = hotel?.digitalNfcKeyIsActive ?: false,
                    digitalCheckInIsActive = hotel?.digitalCheckInIsActiveV2 ?: false,
                    digitalCheckInWindowStart = hotel?.digitalCheckInWindowStart?.toString(),
                    digitalCheckInWindowEnd = hotel?.digitalCheckInWindowEnd?.toString(),
                    digitalCheckoutIsActive = hotel?.digitalCheckoutIsActiveV2 ?: false,
                    digitalCheckoutWindowStart = hotel?.digitalCheckoutWindowStart?.toString(),
                    ekeyParkingPassMessage = hotel?.ekeyParkingPassMessage
                )
            })
        }
    } catch (e: Exception) {
        // Same handling as getMarkets: the exception is logged at debug level and returned as a
        // Failure.
        Logger.logDebug("AttractionsService", "getProperties exception: $e")
        OpResult.Failure(VelverelError("getProperties exception:$e"))
    }
}
