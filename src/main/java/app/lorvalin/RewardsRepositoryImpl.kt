/*
 * Fetches rewards data (partners, redeem info, ways to earn and tiers) by running a GraphQL query
 * through the injected client, passing the response through OpResultMapper, then decoding the JSON
 * text into DTOs and converting those to lists. Every method returns an OpResult: a mapper failure
 * is passed on with its error, and success carries the converted list. Thrown exceptions become a
 * Failure whose VelverelError message embeds the exception text. One lenient Json instance is
 * shared by all calls. Tier requests alone are serialized through a Mutex.
 */
package app.lorvalin

import cardmapping.OpResultMapper
import app.network.clients.EnvironmentClients
import app.services.RewardsCallService
import app.util3.Logger
import com.velverel.playbytr.customgraphql.GetCrPartnersQuery
import com.velverel.playbytr.customgraphql.GetHowToEarnQuery
import com.velverel.playbytr.customgraphql.GetHowToRedeemQuery
import com.velverel.playbytr.customgraphql.GetTiersQuery
import com.velverel.playbytr.network.graphql.dtos.GraphqlGetPartners
import com.velverel.playbytr.network.graphql.dtos.GraphqlHowToEarn
import com.velverel.playbytr.network.graphql.dtos.GraphqlHowToRedeem
import com.velverel.playbytr.network.graphql.dtos.GraphqlRewardTiers
import com.velverel.playbytr.network.graphql.dtos.toPartners
import com.velverel.playbytr.network.graphql.dtos.toRedeemInfo
import com.velverel.playbytr.network.graphql.dtos.toTiers
import com.velverel.playbytr.network.graphql.dtos.toWaysToEarn
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RewardsRepositoryImpl:RewardsCallService, KoinComponent {

    /**
     * Resolved lazily through Koin on first access, so Koin must be started before any query
     * method runs.
     */
    private val api: EnvironmentClients by inject()
    private val json = Json { configureJson(this) }

    // Only one tiers request runs at a time
    private val mutex = Mutex()

    /**
     * Called while the json field is initialized: unknown keys are skipped so extra server fields
     * do not break decoding, and lenient mode accepts loosely formatted JSON.
     */
    private fun configureJson(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.isLenient = true
    }

    /**
     * On success the payload is the converted partner list; callers get OpResult<*> and must cast
     * it themselves.
     */
    override suspend fun getPartners(): OpResult<*> {
        return try{
        val data = api.getClient().query(GetCrPartnersQuery()).execute()
        val result = OpResultMapper.map(data)

        when(result){
            is OpResult.Failure -> return OpResult.Failure(result.error)
            is OpResult.Successful -> {
                // Malformed or unexpected text makes decodeFromString throw, which the catch below
                // turns into a Failure.
                val parsedData = json.decodeFromString(GraphqlGetPartners.serializer(), result.data ?: "")
                // A missing crPartner gives an empty list rather than a Failure, so callers cannot
                // tell "none" from "absent".
                val parsedResult = parsedData.crPartner?.toPartners() ?: listOf()
                return OpResult.Successful(parsedResult)
            }
        }
        } catch (e:Exception){
            // Catches errors from the network call, the mapper and decoding alike, tagging the
            // message with the method name.
            OpResult.Failure(VelverelError("getPartners exception:${e}"))
        }
    }

    override suspend fun getRedeemInfo(): OpResult<*> {
        return try {
            val data = api.getClient().query(GetHowToRedeemQuery()).execute()
            val result = OpResultMapper.map(data)

            when (result) {
                is OpResult.Failure -> return OpResult.Failure(result.error)
                is OpResult.Successful -> {
                    val parsedData = json.decodeFromString(GraphqlHowToRedeem.serializer(), result.data ?: "")
                    // As with partners, a null howToRedeem yields an empty successful list.
                    val parsedResult = parsedData.howToRedeem?.toRedeemInfo() ?: listOf()
                    return OpResult.Successful(parsedResult)
                }
            }

        } catch (e: Exception) {
            return OpResult.Failure(VelverelError("getRedeemInfo exception:${e}"))
        }
    }

    override suspend fun getWaysToEarn(): OpResult<*> {
        return try {
            val data = api.getClient().query(GetHowToEarnQuery()).execute()
            val result = OpResultMapper.map(data)
            when (result) {
                is OpResult.Failure -> return OpResult.Failure(result.error)
                is OpResult.Successful -> {
                    val parsedData = json.decodeFromString(GraphqlHowToEarn.serializer(), result.data ?: "")
                    // A null howToEarn likewise yields an empty successful list.
                    val parsedResult = parsedData.howToEarn?.toWaysToEarn() ?: listOf()
                   return OpResult.Successful(parsedResult)
                }
            }
        } catch (e: Exception) {
            return OpResult.Failure(VelverelError("getWaysToEarn exception:${e}"))
        }
    }

    override suspend fun getTiers(): OpResult<*> {

        // Suspends until no other tiers request holds the lock. It is taken outside the try so the
        // finally only unlocks a lock this call actually holds.
        mutex.lock()

        try {
            val data = api.getClient().query(GetTiersQuery()).execute()
            val result = OpResultMapper.map(data)
            when (result) {
                is OpResult.Failure -> {
                    Logger.logDebug("TIER_DEBUG", "Get Tier Failure")
                    return OpResult.Failure(result.error)
                }
                is OpResult.Successful -> {
                    Logger.logDebug("Graphql_debug", "Tier Success data:${result.successData}")

                    // Unlike the other methods, null data is rejected explicitly; the throw lands
                    // in the catch below and is returned as a logged Failure.
                    if (result.data == null) {
                        Logger.logDebug("TIER_DEBUG", "Get Tier Failure")
                        throw Exception("Get Tiers Failure. Success data is null")
                    }

                    Logger.logDebug("Graphql_debug", "Pre Parsed Data")

                    val parsedData = json.decodeFromString(GraphqlRewardTiers.serializer(), result.data ?: "")
                    // rewardsTiers is dereferenced without a null check, so a payload missing it
                    // fails here and is reported through the catch.
                    val parsedResult = parsedData.rewardsTiers.toTiers() ?: listOf()
                    Logger.logDebug("Graphql_debug", "Parsed Data: ${parsedResult}")
                    Logger.logDebug("TIER_DEBUG", "Get Tier Success")
                    return OpResult.Successful(parsedResult)
                }
            }
        } catch (e: Exception) {
            Logger.logDebug("TIER_DEBUG", "Get Tier Failure")
            Logger.logDebug("Graphql_debug", "get Tiers exception:${e}")
            return OpResult.Failure(VelverelError("getTiers exception:${e}"))
        } finally {
            // Runs after every return and exception path, so a failed tiers call never leaves
            // later tiers calls waiting.
            mutex.unlock()
        }
    }
}
