/*
 * Adds a bearer Authorization header to every outgoing request, with the token from
 * authRepo.getElvoFen(). The OkHttp thread is blocked until that suspend lookup returns. A Failure
 * result throws an IOException subclass, so the call fails rather than being sent without the
 * header.
 */
package com.velverel.playbytr.retrofitnetwork.interceptors

import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthTokenRefreshInterceptor(
    private val authRepo: AuthRepository
) : Interceptor {

    /**
     * Synchronized, so concurrent requests through one instance run the token lookup one at a
     * time.
     */
    @Synchronized
    override fun intercept(chain: Interceptor.Chain): Response {
        return runBlocking {
            val tokenResult = authRepo.getElvoFen()
            when (tokenResult) {
                is OpResult.Successful -> {
                    val request: Request = chain
                        .request()
                        .newBuilder()
                        .header("Authorization", "Bearer ${tokenResult.data}")
                        .build()
                    chain.proceed(request)
                }
                is OpResult.Failure -> throw AuthTokenIOException()
            }
        }
    }

    class AuthTokenIOException : IOException()

    companion object
}
