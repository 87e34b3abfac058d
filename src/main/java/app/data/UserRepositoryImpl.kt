/*
 * Lists digital-key issuing entries from the injected local reader, mapped for debug use, and
 * clears keys through the remote repository. Reads and deletes therefore go to different sources.
 */
package app.data

import app.ekey.CanIssueDigitalKeyRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.velverel.playbytr.links.models.DebugCanIssueDigitalKey
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class UserRepositoryImpl : CanIssueDigitalKeyStore, KoinComponent {
    private val localSource: CanIssueDigitalKeyReader by inject()
    private val remoteApi: CanIssueDigitalKeyRepository by inject()
    private val context: CoroutineContext = Dispatchers.IO

    /**
     * Only calls remoteApi.clearKeys() and returns nothing.
     */
    override suspend fun deleteAll() {
        // This runs on the caller's context, not the IO dispatcher used by getAll.
        remoteApi.clearKeys()
    }

    /**
     * Loading and mapping both happen inside withContext on the IO dispatcher.
     */
    override suspend fun getAll(): List<DebugCanIssueDigitalKey> = withContext(context) {
        CanIssueDigitalKeyMapper.toDebugList(localSource.loadAll())
    }
}
