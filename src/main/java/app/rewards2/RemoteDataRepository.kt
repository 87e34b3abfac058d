/*
 * Passes the secret value and property id straight to the injected repository's token fetch and
 * returns its result unchanged.
 */
package app.rewards2

import app.ekey.EKeyCytemexRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RemoteDataRepository : KoinComponent {

    private val remoteDataSource: EKeyCytemexRepository by inject()

    suspend fun fetchRemoteData(secretValue: String, propertyId: String) = remoteDataSource.fetchTokens(secretValue, propertyId)
}
