package app.lorvalin

import cardapi.MobileCardsApi
import cardmapping.GalmeVelMapper
import cardmapping.OpResultMapper
import com.velverel.playbytr.customgraphql.GetGalmeVelQuery
import com.velverel.playbytr.galmevel.domain.models.LorvalinMobileCard
import com.velverel.playbytr.network.graphql.dtos.GraphqlGalmeVel
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import app.network.clients.EnvironmentClients
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import app.util3.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Serves mobile card requests by running the GetGalmeVelQuery, mapping the outcome to an OpResult
 * and decoding successful data into LorvalinMobileCard objects.
 */
class GalmeVelService : MobileCardsApi, KoinComponent {

    companion object

    /**
     * Koin resolves this lazily on first access, so a Koin context must be started before
     * getGalmeVel runs.
     */
    private val apiClient: EnvironmentClients by inject()
    /**
     * ignoreUnknownKeys lets the payload carry fields that GraphqlGalmeVel lacks, and
     * coerceInputValues replaces nulls or unknown enum values with property defaults where
     * defaults exist instead of failing.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    // Only one mobile cards request runs at a time
    private val mutex = Mutex()

    override suspend fun getGalmeVel(): OpResult<List<LorvalinMobileCard>> {
        val tag = "GalmeVelService"
        // The returns inside withLock leave getGalmeVel directly, and withLock still releases
        // the mutex on every path, including thrown exceptions.
        return mutex.withLock {
            try {
                // The query runs while the mutex is held, so a second caller waits until this
                // request and its decoding finish.
                val response = apiClient.getClient().query(GetGalmeVelQuery()).execute()
                when (val result = OpResultMapper.map(response)) {
                    is OpResult.Successful -> {
                        if (result.data != null) {

                            Logger.logDebug(tag, "Success Get Mobile Cards")

                            // The data string is decoded, its galmeVel entries are mapped, and
                            // null results are dropped: three entries with one mapped to null
                            // yield a list of two cards.
                            return OpResult.Successful(
                                GalmeVelMapper.toCards(
                                    json.decodeFromString<GraphqlGalmeVel>(
                                        result.data!!
                                    ).galmeVel
                                ).filterNotNull()
                            )

                        } else {
                            Logger.logDebug(tag, "Failure due to Null Success Data")
                            return OpResult.Failure(
                                VelverelError("getGalmeVel exception: null data")
                            )
                        }
                    }

                    is OpResult.Failure -> {
                        Logger.logDebug(tag, "Failure Get Mobile Cards")
                        // The mapped error is passed on unchanged.
                        return OpResult.Failure(result.error)
                    }
                }
            } catch (e: Exception) {
                // Network, mapping and JSON decoding exceptions all end here as a Failure carrying
                // the exception's text.
                return OpResult.Failure(
                    VelverelError("getGalmeVel exception:$e")
                )
            }

        }

    }
}
