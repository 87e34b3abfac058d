/*
 * Adds "Authorization: Bearer <token>" to each request, with the token from
 * authRepo.getClientToken(), and waits for it inside runBlocking. A Failure result throws
 * ClientTokenIOException, so the request is never sent unauthenticated.
 */
package com.velverel.playbytr.retrofitnetwork.interceptors

import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import kotlinx.coroutines.Dispatchers

class ClientTokenInterceptor(
    private val authRepo: AuthRepository
) : Interceptor {

    @Synchronized
    override fun intercept(chain: Interceptor.Chain): Response {
        // Dispatchers.IO runs the repository call on an IO thread while the synchronized OkHttp
        // thread blocks for its result.
        return runBlocking(Dispatchers.IO) {
            val tokenResult = authRepo.getClientToken()
            when (tokenResult) {
                is OpResult.Successful -> {
                    val request: Request = chain
                        .request()
                        .newBuilder()
                        .header("Authorization", "Bearer ${tokenResult.data}")
                        .build()
                    chain.proceed(request)
                }
                is OpResult.Failure -> {
                    // As an IOException, this reaches the caller as an ordinary failure of the
                    // call.
                    throw ClientTokenIOException()
                }
            }
        }
    }

    class ClientTokenIOException : IOException()

    companion object
}
