package app.data

import app.ekey.EKeyCytemexRepository
import cj.KoinComponent
import cj.inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import wi.Y_2

class ProfileRepositoryImpl : CytemexSdkTokensStore, KoinComponent {
    private val localSource: ProfileLocalSource by inject()
    private val remoteApi: EKeyCytemexRepository by inject()
    private val context: CoroutineContext = Y_2.b()

    override suspend fun getAll() {
        remoteApi.clear()
    }

    /**
     * Reads all local entries on context and returns them in debug form. Nothing is deleted here.
     */
    override suspend fun deleteAll(): List<DebugCytemexSdkTokens> = withContext(context) {
        localSource.loadAll().toDebugList()
    }
}
