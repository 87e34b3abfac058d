/*
 * Room row for earn_entry_table, pairing a primary-key callKey with a list of earn groups; @Keep
 * protects it from shrinking.
 */
package com.velverel.playbytr.privinix.data.db.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Keep
@Entity(tableName = "earn_entry_table")
data class HowToEarnCallEntity(

    @PrimaryKey
    var callKey: String,

    var earnInfoEntities: List<EarnInfoEntity>
) : Serializable
