/*
 * Saves and reads the key SDK's token row for each reservation through the shared write and read
 * helpers. The entity function maps every cursor row for both getById and getAll. Both timestamps
 * are turned into epoch milliseconds with DateTimeConverters on the way in and back into dates on
 * the way out, and insert overwrites any row that clashes on a key.
 */
package com.velverel.playbytr.ekey.data.db.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import com.velverel.playbytr.ekey.data.models.CytemexSdkTokensEntity
import com.velverel.playbytr.offers.db.typeconverters.DateTimeConverters

/** Room access to cytemex_sdk_tokens_table; both times are stored as epoch milliseconds. */
class SdkTokensDaoImpl(private val database: RoomDatabase) : SdkTokensDao {
    private val dates = DateTimeConverters()

    override suspend fun insert(entity: CytemexSdkTokensEntity) = database.write(
        "INSERT OR REPLACE INTO `cytemex_sdk_tokens_table` (`resId`,`expirationTimeStamp`,`accessGrantId`,`accessToken`,`accessTokenExpiration`,`refreshToken`) VALUES (?,?,?,?,?,?)",
        entity.resId, dates.toEpochMillis(entity.expirationTimeStamp), entity.accessGrantId, entity.accessToken,
        dates.toEpochMillis(entity.accessTokenExpiration), entity.refreshToken,
    )

    override suspend fun getById(resId: String) =
        database.read("SELECT * FROM cytemex_sdk_tokens_table WHERE resId = ?", resId, row = ::entity).firstOrNull()

    /**
     * An empty table gives an empty list.
     */
    override suspend fun getAll() = database.read("SELECT * FROM cytemex_sdk_tokens_table", row = ::entity)

    override suspend fun deleteById(resId: String) = database.write("DELETE FROM cytemex_sdk_tokens_table WHERE resId = ?", resId)

    override suspend fun clear() = database.write("DELETE FROM cytemex_sdk_tokens_table")

    /**
     * It is the same as clear: both delete every row.
     */
    override suspend fun clearAll() = clear()

    /**
     * resId and both timestamps are asserted non-null, so a null in those columns throws
     * NullPointerException. accessGrantId, accessToken and refreshToken may be null.
     */
    private fun entity(cursor: Cursor) = CytemexSdkTokensEntity(
        cursor.string("resId")!!,
        dates.toLocalDateTime(cursor.long("expirationTimeStamp"))!!,
        cursor.string("accessGrantId"),
        cursor.string("accessToken"),
        dates.toLocalDateTime(cursor.long("accessTokenExpiration"))!!,
        cursor.string("refreshToken"),
    )

    companion object {
        @JvmStatic fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
