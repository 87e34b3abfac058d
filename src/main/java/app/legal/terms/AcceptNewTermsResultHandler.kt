/*
 * Decides whether an accept-new-terms network result really succeeded. mapResult passes any
 * non-successful result through untouched. For a successful one, isAcceptSuccess parses the
 * response header's result code with parseCode. Any code other than SUCCESS makes toFailure
 * rebuild the result as a failure carrying the header's message.
 */
package app.legal.terms

import com.velverel.playbytr.legal.network.AcceptNewTermsCode
import com.velverel.playbytr.legal.network.AcceptNewTermsResponse
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult

object AcceptNewTermsResultHandler {

    /**
     * True only for a Successful result. A missing header or result code is replaced by an empty
     * string before parsing.
     */
    private fun isAcceptSuccess(result: OpResult<*>): Boolean {
        if (result is OpResult.Successful<*>) {
            val response = (result.data as AcceptNewTermsResponse)

            /* the accept was a success if the result code parses to SUCCESS */
            val code = response.header?.resultCode ?: ""
            val codeParsed = parseCode(code)
            if (codeParsed == AcceptNewTermsCode.SUCCESS) {
                return true
            }
        }
        return false
    }

    /**
     * Reached only from mapResult after the code check fails. With no response, header or message,
     * the error text falls back to "unknown".
     */
    private fun toFailure(result: OpResult<*>): OpResult.Failure {
        val response = result.successData as AcceptNewTermsResponse?
        val description = response?.header?.resultMessage ?: "unknown"
        return OpResult.Failure(VelverelError(description))
    }

    /**
     * Codes are compared ignoring case. A code that matches none of the four known values yields
     * FAILURE_UNKNOWN.
     */
    fun parseCode(code: String): AcceptNewTermsCode {
        if (AcceptNewTermsCode.SUCCESS.code.equals(code, true)) {
            return AcceptNewTermsCode.SUCCESS
        }
        if (AcceptNewTermsCode.FAILURE_TECHNICAL.code.equals(code, true)) {
            return AcceptNewTermsCode.FAILURE_TECHNICAL
        }
        if (AcceptNewTermsCode.FAILURE_INVALID_MISSING_PARAMETERS.code.equals(code, true)) {
            return AcceptNewTermsCode.FAILURE_INVALID_MISSING_PARAMETERS
        }
        if (AcceptNewTermsCode.FAILURE_INVALID_EXPIRED_TOKEN.code.equals(code, true)) {
            return AcceptNewTermsCode.FAILURE_INVALID_EXPIRED_TOKEN
        }
        return AcceptNewTermsCode.FAILURE_UNKNOWN
    }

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
