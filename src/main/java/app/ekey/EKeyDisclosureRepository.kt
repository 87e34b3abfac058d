package app.ekey

import com.velverel.playbytr.ekey.domain.models.EKeyDisclosure

/** The digital-key disclosures the guest has answered (members beyond sign-out's are on the implementation). */
interface EKeyDisclosureRepository {
    /** Forgets every stored answer; run at sign-out. */
    fun clearAll()

    suspend fun deleteDisclosure(disclosureId: String)

    suspend fun saveDisclosure(disclosureId: String, accepted: Boolean)

    suspend fun findDisclosure(disclosureId: String): EKeyDisclosure?
}
