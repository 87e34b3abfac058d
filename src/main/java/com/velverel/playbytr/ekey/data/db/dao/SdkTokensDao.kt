package com.velverel.playbytr.ekey.data.db.dao

import com.velverel.playbytr.ekey.data.models.CytemexSdkTokensEntity

/** The key SDK's tokens per reservation (cytemex_sdk_tokens_table); SdkTokensDaoImpl runs it. */
interface SdkTokensDao {
    suspend fun insert(entity: CytemexSdkTokensEntity)
    suspend fun getById(resId: String): CytemexSdkTokensEntity?
    suspend fun getAll(): List<CytemexSdkTokensEntity>
    suspend fun deleteById(resId: String)
    suspend fun clear()
    suspend fun clearAll()
}
