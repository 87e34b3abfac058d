/*
 * Stores and reads the per-reservation issue answer through the shared write and read helpers,
 * with every value bound as an SQL parameter. INSERT OR REPLACE overwrites any row that clashes
 * with the new one on a key. The boolean flag is stored as a number and read back as true when it
 * is nonzero, and the expiration passes through DateTimeConverters in both directions.
 */
package com.velverel.playbytr.ekey.data.db.dao

import androidx.room.RoomDatabase
import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKeyEntity
import com.velverel.playbytr.offers.db.typeconverters.DateTimeConverters

/** Room access to can_issue_digital_key_table; the expiration is stored as epoch milliseconds. */
class CanIssueDigitalKeyDaoImpl(private val database: RoomDatabase) : CanIssueDigitalKeyDao {
    private val dates = DateTimeConverters()

    override suspend fun upsert(entity: CanIssueDigitalKeyEntity) = database.write(
        "INSERT OR REPLACE INTO `can_issue_digital_key_table` (`reservationId`,`canIssueFlag`,`reasonCode`,`reason`,`expiration`) VALUES (?,?,?,?,?)",
        entity.reservationId, entity.canIssueFlag, entity.reasonCode, entity.reason, dates.toEpochMillis(entity.expiration),
    )

    /**
     * Returns null when no row matches; if several match, the first row the cursor yields wins.
     */
    override suspend fun getByReservationId(reservationId: String) =
        database.read("SELECT * FROM can_issue_digital_key_table WHERE reservationId = ?", reservationId) {
            // The !! on reservationId and expiration throws NullPointerException if either column
            // holds null, while reasonCode and reason may come back null.
            CanIssueDigitalKeyEntity(
                it.string("reservationId")!!,
                it.long("canIssueFlag") != 0L,
                it.long("reasonCode")?.toInt(),
                it.string("reason"),
                dates.toLocalDateTime(it.long("expiration"))!!,
            )
        }.firstOrNull()

    override suspend fun deleteByReservationId(reservationId: String) =
        database.write("DELETE FROM can_issue_digital_key_table WHERE reservationId = ?", reservationId)

    override suspend fun deleteAll() = database.write("DELETE FROM can_issue_digital_key_table")

    companion object {
        // No converter classes are listed, because the dates are converted by hand in this class.
        @JvmStatic fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
