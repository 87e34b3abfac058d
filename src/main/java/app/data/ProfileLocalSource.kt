package app.data

import com.velverel.playbytr.ekey.data.models.CytemexSdkTokensEntity

/** Every stored token set of the key SDK, as the debug screens list them; CytemexSdkTokensDaoImpl reads it. */
interface ProfileLocalSource {
    suspend fun loadAll(): List<CytemexSdkTokensEntity>
}
