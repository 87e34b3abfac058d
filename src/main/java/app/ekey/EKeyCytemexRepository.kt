package app.ekey

import com.velverel.playbytr.ekey.data.models.CytemexSdkTokensEntity
import com.velverel.playbytr.ekey.domain.models.CytemexSdkTokens
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult

/** The key SDK's tokens per reservation (members beyond sign-out's are on the implementation). */
interface EKeyCytemexRepository {
    /** Drops every stored token; run at sign-out. */
    suspend fun clearAll()

    suspend fun deleteEntity(key: String)

    /** True when tokens are stored for [key] and their expiry has passed. */
    suspend fun hasValidEntity(key: String): Boolean

    /** Every stored token set, one per reservation. */
    suspend fun getAllEntities(): List<CytemexSdkTokensEntity>

    suspend fun loadEntity(key: String): CytemexSdkTokensEntity?

    /** True when the stored tokens for [key] are complete and not expired. */
    suspend fun isTokenValid(key: String): Boolean

    suspend fun clearTokens()

    /** The stored tokens for [key] while usable, else new ones requested for [countryCode]. */
    suspend fun fetchTokens(key: String, countryCode: String): OpResult<CytemexSdkTokens?>

    /** Deletes every stored token set that is no longer usable; true when a usable set remains. */
    suspend fun refresh(): Boolean {
        var anyUsable = false
        getAllEntities().forEach { if (isTokenValid(it.resId)) anyUsable = true else deleteEntity(it.resId) }
        return anyUsable
    }
}
