/*
 * Fetches comments for a resource and property code through the injected API and turns every
 * outcome into an OpResult. Exceptions thrown by the call become a Failure instead of propagating.
 */
package comments.network

import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.tortarix.data.network.GetCommentsRequest
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CommentsRepository : TortaRixRemoteSource, KoinComponent {

    private val commentsApi: CommentsApi by inject()

    override suspend fun getComments(
        resId: String,
        propCode: String,
    ) = try {
        val response = commentsApi.fetchComments(
            GetCommentsRequest(
                resId = resId,
                propCode = propCode,
            )
        )
        when {
            // A successful status can still carry a null body, which is passed on as is. Any other
            // status becomes a Failure holding only the HTTP code as text, e.g. "404".
            response.isSuccessful -> OpResult.Successful(response.body())
            else -> OpResult.Failure(VelverelError(response.code().toString()))
        }
    } catch (e: Exception) {
        // Any Exception from the request ends here, with its text embedded in the Failure message.
        OpResult.Failure(VelverelError("getComments Failure:$e"))
    }
}
