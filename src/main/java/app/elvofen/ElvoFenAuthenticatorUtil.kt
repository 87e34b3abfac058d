/*
 * Rewrites outgoing OkHttp requests so they carry a new token. matchRequestType picks an
 * ElvoFenContainingRequest case from the URL, modifyElvoFenRequest lets that case rebuild the
 * request, and updateAuthorizationHeader swaps the bearer header. hasElvoFenBody and
 * hasAuthorizationHeader report whether each rewrite has something to act on.
 */
package app.elvofen

import app.util3.Logger
import okhttp3.Request

object ElvoFenAuthenticatorUtil {
	
	/**
	 * Matching is a case-insensitive substring test on the full URL, query included. The first
	 * case in the chain whose path appears anywhere wins, so a URL containing two paths resolves
	 * to the earlier one.
	 */
	private fun matchRequestType(request: Request): ElvoFenContainingRequest? {
		val url = request.url.toString()
		
		// Paths are resolved one by one, only when the previous ones did not match
		return if (url.contains(ElvoFenContainingRequest.AcceptNewTerms.getAcceptNewTermsPath(), true)) {
			Logger.logDebug(
				"PATRON_TOKEN_AUTHENTICATOR_UTIL_TAG",
				"Returning ElvoFenContainingRequest.AcceptNewTerms"
			)
			ElvoFenContainingRequest.AcceptNewTerms
		} else if (url.contains(ElvoFenContainingRequest.HasAcceptedNewTerms.getHasAcceptedNewTermsPath(), true)) {
			Logger.logDebug(
				"PATRON_TOKEN_AUTHENTICATOR_UTIL_TAG",
				"Returning ElvoFenContainingRequest.HasAcceptedNewTerms"
			)
			ElvoFenContainingRequest.HasAcceptedNewTerms
		} else if (url.contains(ElvoFenContainingRequest.OptInMfa.getOptInStatusPath(), true)) {
			Logger.logDebug(
				"PATRON_TOKEN_AUTHENTICATOR_UTIL_TAG",
				"Returning ElvoFenContainingRequest.OptInMfa"
			)
			ElvoFenContainingRequest.OptInMfa
		} else if (url.contains(ElvoFenContainingRequest.GuestProfile.getGuestProfilePath(), true)) {
			Logger.logDebug(
				"PATRON_TOKEN_AUTHENTICATOR_UTIL_TAG",
				"Returning ElvoFenContainingRequest.GuestProfile"
			)
			ElvoFenContainingRequest.GuestProfile
		} else if (url.contains(ElvoFenContainingRequest.RewardsCredit.getRewardCreditsPath(), true)) {
			Logger.logDebug(
				"PATRON_TOKEN_AUTHENTICATOR_UTIL_TAG",
				"ElvoFenContainingRequest.RewardsCredit"
			)
			ElvoFenContainingRequest.RewardsCredit
		} else {
			Logger.logDebug(
				"PATRON_TOKEN_AUTHENTICATOR_UTIL_TAG",
				"Returning null. URL:$url"
			)
			null
		}
	}
	
	/**
	 * Returns the input request unchanged when no case matches; otherwise it returns what the
	 * matched case builds. OptInMfa, GuestProfile and RewardsCredit log their own failures and
	 * hand back the original request. AcceptNewTerms and HasAcceptedNewTerms do not catch, so
	 * their errors reach this caller.
	 */
	fun modifyElvoFenRequest(request: Request, newElvoFen: String): Request {
		Logger.logDebug(
			"PATRON_TOKEN_AUTHENTICATOR_UTIL_TAG",
			"getModifiedElvoFenRequest"
		)
		val containingRequest = matchRequestType(request)
		containingRequest?.let {
			val modifiedRequest = it.buildModifiedRequest(request, newElvoFen)
			if (modifiedRequest != null) {
				return modifiedRequest
			}
		}
		return request
	}
	
	fun hasAuthorizationHeader(request: Request): Boolean {
		Logger.logDebug("PATRON_TOKEN_AUTHENTICATOR_UTIL_TAG", "hasAuthorizationHeader Check")
		// True when at least one Authorization header is present, whatever its value.
		return request.headers.values("Authorization").isNotEmpty()
	}
	
	fun hasElvoFenBody(request: Request): Boolean {
		Logger.logDebug("PATRON_TOKEN_AUTHENTICATOR_UTIL_TAG", "hasAElvoFenBody Check")
		val containingRequest = matchRequestType(request)
		return containingRequest != null
	}
	
	fun updateAuthorizationHeader(request: Request, newElvoFen: String): Request {
		Logger.logDebug(
			"PATRON_TOKEN_AUTHENTICATOR_UTIL_TAG",
			"Updating Authorization Header"
		)
		// header() replaces every existing Authorization value, so a token abc yields exactly one
		// header, Bearer abc.
		val newAuthValue = "Bearer $newElvoFen"
		return request.newBuilder()
			.header("Authorization", newAuthValue)
			.build()
	}
	
}
