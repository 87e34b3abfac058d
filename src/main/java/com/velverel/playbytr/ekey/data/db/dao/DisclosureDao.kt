package com.velverel.playbytr.ekey.data.db.dao

import com.velverel.playbytr.ekey.data.models.EKeyDisclosureEntity

/** The guest's answers to the digital-key disclosure (digital_key_disclosure_table); DisclosureDaoImpl runs it. */
interface DisclosureDao {
    suspend fun insert(entity: EKeyDisclosureEntity)
    suspend fun findById(resId: String): EKeyDisclosureEntity?
    suspend fun deleteById(resId: String)
    suspend fun clear()
}
