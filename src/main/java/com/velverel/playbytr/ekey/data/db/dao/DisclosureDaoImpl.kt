/*
 * Keeps one agreed flag per reservation id in digital_key_disclosure_table through the shared
 * write and read helpers. insert overwrites a row that clashes on a key. The flag is stored as a
 * number and read back as true when it is nonzero, and findById returns null when no row matches.
 */
package com.velverel.playbytr.ekey.data.db.dao

import androidx.room.RoomDatabase
import com.velverel.playbytr.ekey.data.models.EKeyDisclosureEntity

/** Room access to digital_key_disclosure_table. */
class DisclosureDaoImpl(private val database: RoomDatabase) : DisclosureDao {

    override suspend fun insert(entity: EKeyDisclosureEntity) = database.write(
        "INSERT OR REPLACE INTO `digital_key_disclosure_table` (`resId`,`agreed`) VALUES (?,?)", entity.resId, entity.agreed,
    )

    override suspend fun findById(resId: String) =
        database.read("SELECT * FROM digital_key_disclosure_table WHERE resId = ?", resId) {
            // A null resId in the row throws NullPointerException through !!.
            EKeyDisclosureEntity(it.string("resId")!!, it.long("agreed") != 0L)
        }.firstOrNull()

    override suspend fun deleteById(resId: String) = database.write("DELETE FROM digital_key_disclosure_table WHERE resId = ?", resId)

    override suspend fun clear() = database.write("DELETE FROM digital_key_disclosure_table")

    companion object {
        @JvmStatic fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
