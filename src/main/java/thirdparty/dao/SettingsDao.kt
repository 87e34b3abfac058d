/*
 * Room access to the stored identity rows: read all of them, delete all of them, or insert an
 * array in which a row with an existing uid replaces the stored one.
 */
package thirdparty.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import thirdparty.model.IdentityItem

@Dao
interface SettingsDao {
    @Query("SELECT * FROM adobeAppSettingsEntities")
    suspend fun getIdentityItems(): List<IdentityItem>

    @Query("DELETE FROM adobeAppSettingsEntities")
    suspend fun clearIdentityItems()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun replaceIdentityItems(items: Array<IdentityItem>)
}
