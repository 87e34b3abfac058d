/*
 * Acts as both interceptor and authenticator around one Listing. intercept signs each request with
 * its label and throws when the label is null. authenticate answers an auth challenge by
 * re-signing the failed request with its subtitle.
 */
package com.velverel.playbytr.retrofitnetwork.interceptors

import java.io.IOException
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import app.model.Listing

class OpenTableAuthenticatorInterceptor(
    private val accessController: Listing
) : Interceptor, Authenticator {

    private fun buildAuthenticatedRequest(request: Request, token: String?) : Request {
        // A null token leaves the request unchanged; otherwise the header uses the lowercase
        // "bearer" scheme.
        return token?.let {
            request.newBuilder()
                .header("Authorization", "bearer $it")
                .build()
        } ?: request
    }

    // Called on an auth challenge; retries with a fresh token or gives up with null
    override fun authenticate(route: Route?, response: Response) : Request? {
        // A null subtitle returns null, which makes OkHttp stop retrying and return the challenge
        // response.
        return accessController.subtitle?.let {
            buildAuthenticatedRequest(response.request, it)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = accessController.label ?: throw OpenTableTokenException()
        return chain.proceed(this.buildAuthenticatedRequest(chain.request(), token))
    }

    class OpenTableTokenException : IOException()

    companion object
}
