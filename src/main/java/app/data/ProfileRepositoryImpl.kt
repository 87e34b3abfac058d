/*
 * Lists debug tokens from the injected local source, mapped for debug use, and clears tokens
 * through the remote repository, so reads and deletes go to different sources.
 */
package app.data

import app.ekey.EKeyCytemexRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.velverel.playbytr.links.models.DebugCytemexTokens
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class ProfileRepositoryImpl : CytemexSdkTokensStore, KoinComponent {
    private val localSource: ProfileLocalSource by inject()
    private val remoteApi: EKeyCytemexRepository by inject()
    private val context: CoroutineContext = Dispatchers.IO

    /**
     * Unlike getAll, this has no withContext, so clearAll starts on the caller's context.
     */
    override suspend fun deleteAll() {
        remoteApi.clearAll()
    }

    /**
     * Loading and mapping both run on the IO dispatcher.
     */
    override suspend fun getAll(): List<DebugCytemexTokens> = withContext(context) {
        CytemexSdkTokensMapper.toDebugList(localSource.loadAll())
    }
}
