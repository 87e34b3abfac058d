package thirdparty.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** The stored third-party (Target) id, which is the Adobe Experience Cloud id (ECID). */
@Entity(tableName = "adobeAppSettingsEntities")
data class IdentityItem(
    @PrimaryKey(autoGenerate = true) val uid: Int = 0,
    @ColumnInfo(name = "ecid") val thirdPartyId: String?
)
