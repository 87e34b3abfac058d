/*
 * Turns an Apollo response into an OpResult that carries the response data as JSON text, written
 * back through the operation's own adapter with no custom scalar adapters.
 */
package cardmapping

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.buildJsonString
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError

/** A GraphQL response as an OpResult holding its data re-written as JSON text. */
object OpResultMapper {
    fun <D : Operation.Data> map(response: ApolloResponse<D>): OpResult<String?> {
        // Errors take precedence, so a response with both data and errors becomes a Failure. Two
        // errors with messages a and b give "GraphQL error: a; b".
        if (response.hasErrors()) {
            val message = response.errors.orEmpty().joinToString("; ") { it.message }
            return OpResult.Failure(VelverelError("GraphQL error: $message"))
        }
        // A response with no data and no errors is still a success, holding null.
        val data = response.data ?: return OpResult.Successful(null)
        return OpResult.Successful(buildJsonString { response.operation.adapter().toJson(this, CustomScalarAdapters.Empty, data) })
    }
}
