/*
 * Stores a yes/no acceptance flag per disclosure id through a DAO taken from Koin, and runs every
 * database call on the IO dispatcher. Delete, save and find suspend until the DAO finishes.
 * clearAll instead launches on a shared Koin-provided scope and returns at once. Find maps the
 * stored entity to the domain model and returns null when no row has that id.
 */
package app.ekey

import com.velverel.playbytr.ekey.domain.models.EKeyDisclosure
import ekey.mapping.toEKeyDisclosure
import com.velverel.playbytr.ekey.data.models.EKeyDisclosureEntity
import com.velverel.playbytr.ekey.data.db.dao.DisclosureDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent

class EKeyDisclosureRepository2 : EKeyDisclosureRepository, KoinComponent {
    /**
     * The scope and the DAO are resolved lazily on first use, so Koin must have both registered
     * before any method here is called.
     */
    private val scope by lazy { getKoin().get<CoroutineScope>() }
    private val ioContext = Dispatchers.IO
    private val disclosureDao: DisclosureDao by lazy { getKoin().get() }

    override fun clearAll() {
        // This is fire-and-forget, so the caller cannot wait for the clear to finish, and a find
        // made right afterwards may still see the old rows.
        scope.launch(ioContext) {
            disclosureDao.clear()
        }
    }

    override suspend fun deleteDisclosure(disclosureId: String) {
        withContext(ioContext) {
            disclosureDao.deleteById(disclosureId)
        }
    }

    override suspend fun saveDisclosure(disclosureId: String, accepted: Boolean) {
        withContext(ioContext) {
            disclosureDao.insert(EKeyDisclosureEntity(disclosureId, accepted))
        }
    }

    override suspend fun findDisclosure(disclosureId: String): EKeyDisclosure? = withContext(ioContext) {
        disclosureDao.findById(disclosureId)?.let { disclosureEntity ->
            disclosureEntity.toEKeyDisclosure()
        }
    }

}
