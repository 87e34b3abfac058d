package com.velverel.playbytr.retrofitnetwork.errorhandling

/**
 * A result monad for performing a network operation on a remote data source
 */
sealed class OpResult<out T> {
    data class Successful<out T>(val data: T) : OpResult<T>()
    data class Failure(val error: VelverelError) : OpResult<Nothing>()

    /**
     * @return data type [T] if [OpResult.Successful]
     */
    fun getSuccessData(): T? {
        /**
         * Null for a Failure, and also for a Successful whose data is itself null.
         */
        return (this as? Successful)?.data
    }

    /** [getSuccessData] in property form. */
    val successData: T?
        @JvmName("successData") get() = getSuccessData()
}
