/*
 * Replaces the primaryaccttoken query parameter of a request URL with a new token, returning the
 * request unchanged if rebuilding throws.
 */
package app.elvofen

import app.util3.Logger
import okhttp3.Request

object PrimaryAccountTokenUtil {
	
	fun updatePrimaryAccountToken(
		request: Request,
		newElvoFen: String
	): Request {
		try {
			// Removing first collapses duplicates: ?primaryaccttoken=old&x=1 becomes
			// ?x=1&primaryaccttoken=new, with the new value appended last.
			val updatedPrimaryAccountToken = request.url.newBuilder()
				.removeAllQueryParameters("primaryaccttoken")
				.addQueryParameter("primaryaccttoken", newElvoFen)
				.build()
			return request.newBuilder().url(updatedPrimaryAccountToken).build()
		} catch (e: Exception) {
			Logger.logDebug("PRIMARY_ACC_TOKEN_UTIL_TAG", "Update Query Value Failure: $e")
		}
		return request
	}
	
}
