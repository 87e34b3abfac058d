package app.data

import app.ekey.CanIssueDigitalKeyRepository
import cj.KoinComponent
import cj.inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import wi.Y_2

class UserRepositoryImpl : CanIssueDigitalKeyStore, KoinComponent {
    private val localSource: CanIssueDigitalKeyReader by inject()
    private val remoteApi: CanIssueDigitalKeyRepository by inject()
    private val context: CoroutineContext = Y_2.b()

    /**
     * Only calls remoteApi.clear() and returns nothing.
     */
    override suspend fun getAll() {
        remoteApi.clear()
    }

    /**
     * Loads every local entry on context and maps it to the debug list. Nothing is removed here.
     */
    override suspend fun deleteAll(): List<DEBUG_CanIssueDigitalKey> = withContext(context) {
        localSource.loadAll().toDebugList()
    }
}
