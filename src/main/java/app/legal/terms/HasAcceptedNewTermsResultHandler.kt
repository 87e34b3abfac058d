/*
 * Decides whether a has-accepted-new-terms network result really succeeded. mapResult returns
 * non-successful results as they are. A successful one goes through isAcceptSuccess, which parses
 * the header's result code with parseCode. Any code other than SUCCESS makes toFailure replace the
 * result with a failure holding the header's message.
 */
package app.legal.terms

import com.velverel.playbytr.legal.network.HasAcceptedNewTermsCode
import com.velverel.playbytr.legal.network.HasAcceptedNewTermsResponse
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult

object HasAcceptedNewTermsResultHandler {

    /**
     * Casts the data to HasAcceptedNewTermsResponse. A missing header or result code becomes an
     * empty string before it reaches parseCode.
     */
    private fun isAcceptSuccess(result: OpResult<*>): Boolean {
        if (result is OpResult.Successful<*>) {
            val response = (result.data as HasAcceptedNewTermsResponse)

            /* the call was a success if the result code parses to SUCCESS */
            val code = response.header?.resultCode ?: ""
            val codeParsed = parseCode(code)
            if (codeParsed == HasAcceptedNewTermsCode.SUCCESS) {
                return true
            }
        }
        return false
    }

    /**
     * Called only by mapResult on a Successful result. A null response, header or message leaves
     * the description as "unknown".
     */
    private fun toFailure(result: OpResult<*>): OpResult.Failure {
        val response = result.successData as HasAcceptedNewTermsResponse?
        val description = response?.header?.resultMessage ?: "unknown"
        return OpResult.Failure(VelverelError(description))
    }

    /**
     * Matching ignores case. A code equal to none of the four listed values maps to
     * FAILURE_UNKNOWN.
     */
    fun parseCode(code: String): HasAcceptedNewTermsCode {
        if (HasAcceptedNewTermsCode.SUCCESS.code.equals(code, true)) {
            return HasAcceptedNewTermsCode.SUCCESS
        }
        if (HasAcceptedNewTermsCode.FAILURE_TECHNICAL.code.equals(code, true)) {
            return HasAcceptedNewTermsCode.FAILURE_TECHNICAL
        }
        if (HasAcceptedNewTermsCode.FAILURE_INVALID_MISSING_PARAMETERS.code.equals(code, true)) {
            return HasAcceptedNewTermsCode.FAILURE_INVALID_MISSING_PARAMETERS
        }
        if (HasAcceptedNewTermsCode.FAILURE_INVALID_EXPIRED_TOKEN.code.equals(code, true)) {
            return HasAcceptedNewTermsCode.FAILURE_INVALID_EXPIRED_TOKEN
        }
        return HasAcceptedNewTermsCode.FAILURE_UNKNOWN
    }

    /**
     * A Successful result with a SUCCESS code comes back as the same object, as every
     * non-successful result does.
     */
    fun mapResult(result: OpResult<*>): OpResult<*> {
        if (result is OpResult.Successful<*>) {
            val success = isAcceptSuccess(result)

            // There are times when successful results actually return a failure response
            if (!success) {
                return toFailure(result)
            }
        }

        return result
    }
}
