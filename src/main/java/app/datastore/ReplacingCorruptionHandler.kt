package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

/**
 * Handles corrupted data by replacing it with the value returned from [produceNewData].
 */
class ReplacingCorruptionHandler(
    private val produceNewData: (CorruptionException) -> Any?,
) : CorruptionHandler<Any?> {
    /**
     * The returned value replaces the corrupted data. If produceNewData throws, that exception
     * propagates from here.
     */
    override suspend fun handleCorruption(exception: CorruptionException): Any? {
        return produceNewData.invoke(exception)
    }
}
