package com.velverel.playbytr.ekey.data.db.dao

import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKeyEntity

/** The cached "can a key be issued" answers per reservation (can_issue_digital_key_table). */
interface CanIssueDigitalKeyDao {
    suspend fun upsert(entity: CanIssueDigitalKeyEntity)
    suspend fun getByReservationId(reservationId: String): CanIssueDigitalKeyEntity?
    suspend fun deleteByReservationId(reservationId: String)
    suspend fun deleteAll()
}
