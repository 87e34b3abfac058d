/*
 * Forwards a refresh request to the injected repository and returns whatever its refresh call
 * returns.
 */
package app.rewards2

import app.ekey.EKeyCytemexRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class RemoteRefreshRepository : KoinComponent {

    private val remoteDataSource: EKeyCytemexRepository by inject()

    suspend fun refreshRemoteData() = remoteDataSource.refresh()
}
