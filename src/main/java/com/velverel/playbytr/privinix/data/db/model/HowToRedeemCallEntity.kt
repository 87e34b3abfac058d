/*
 * Room row for redeem_entry_table, pairing a primary-key callKey with a list of redeem entries;
 * @Keep protects it from shrinking.
 */
package com.velverel.playbytr.privinix.data.db.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Keep
@Entity(tableName = "redeem_entry_table")
data class HowToRedeemCallEntity(
    @PrimaryKey

    var callKey: String,
    var redeemInfoEntities: List<RedeemInfoEntity>
) : Serializable
