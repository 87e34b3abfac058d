/*
 * Room row for partners_entry_table, pairing a primary-key callKey with its partner entries; @Keep
 * protects it from shrinking.
 */
package com.velverel.playbytr.privinix.data.db.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Keep
@Entity(tableName = "partners_entry_table")
data class PartnersCallEntity(
    @PrimaryKey
    var callKey: String,
    var partnersEntities: List<PartnerEntity>) : Serializable
