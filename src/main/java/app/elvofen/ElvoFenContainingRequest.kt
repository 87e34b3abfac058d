/*
 * Models each request kind that carries the token, pairing a URL path used for matching with a way
 * to rebuild the request around a new token. The two terms cases and OptInMfa serialize the token
 * into a fresh JSON body and resend it as a POST, discarding the old body. GuestProfile and
 * RewardsCredit instead rewrite the primaryaccttoken query parameter through
 * PrimaryAccountTokenUtil. ElvoFenAuthenticatorUtil tests the paths in a fixed order and calls
 * buildModifiedRequest on the first match.
 */
package app.elvofen

import app.util3.Logger
import com.velverel.playbytr.legal.network.AcceptNewTermsRequest
import com.velverel.playbytr.legal.network.HasAcceptedNewTermsRequest
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.responses.GetOptinStatusRequest
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

sealed class ElvoFenContainingRequest : KoinComponent {
	
	abstract fun buildModifiedRequest(request: Request, newElvoFen: String): Request
	
	/**
	 * Resolved lazily from Koin on first access. In the shown code only the GuestProfile and
	 * RewardsCredit path getters read it, so Koin must be started before those getters run.
	 */
	val environment: Environment by inject()
	
	object AcceptNewTerms : ElvoFenContainingRequest() {
		
		override fun buildModifiedRequest(request: Request, newElvoFen: String): Request {
			val newRequestBody = Gson().toJson(AcceptNewTermsRequest(newElvoFen))
			val requestBody = newRequestBody.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
			// post() sets the method to POST whatever the original method was. Gson errors here
			// are not caught and propagate to the caller.
			return request.newBuilder().post(requestBody).build()
		}
		
		fun getAcceptNewTermsPath(): String {
			return "/ASP_Net/pbtrproxy.aspx?lb://loginservice/AcceptNewTerms"
		}
	}
	
	object HasAcceptedNewTerms : ElvoFenContainingRequest() {
		
		override fun buildModifiedRequest(request: Request, newElvoFen: String): Request {
			val newRequestBody = Gson().toJson(HasAcceptedNewTermsRequest(newElvoFen))
			val requestBody = newRequestBody.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
			return request.newBuilder().post(requestBody).build()
		}
		
		fun getHasAcceptedNewTermsPath(): String {
			return "/ASP_Net/pbtrproxy.aspx?lb://loginservice/HasAcceptedNewTerms"
		}
		
	}
	
	object OptInMfa : ElvoFenContainingRequest() {
		
		override fun buildModifiedRequest(request: Request, newElvoFen: String): Request {
			// Unlike the two terms cases, failures here are logged and the original request is
			// returned unchanged.
			try {
				val newRequestBody = Gson().toJson(GetOptinStatusRequest(newElvoFen))
				val requestBody = newRequestBody.toRequestBody(
					"application/json; charset=utf-8".toMediaTypeOrNull()
				)
				return request.newBuilder().post(requestBody).build()
			} catch (e: Exception) {
				Logger.logDebug("PATRON_TOKEN_CONTAINING_REQUEST", "Get Modified Request Failure: $e")
			}
			return request
		}
		
		fun getOptInStatusPath(): String {
			return "mfaoptinservice/GetOptinStatus"
		}
		
	}
	
	object GuestProfile : ElvoFenContainingRequest() {
		
		override fun buildModifiedRequest(
			request: Request,
			newElvoFen: String
		): Request {
			try {
				return PrimaryAccountTokenUtil.updatePrimaryAccountToken(
					request,
					newElvoFen
				)
			} catch (e: Exception) {
				Logger.logDebug("PATRON_TOKEN_CONTAINING_REQUEST", "Get Modified Request Failure: $e")
			}
			return request
		}
		
		fun getGuestProfilePath(): String {
			// Prefixed with the injected environment's wcsPath, so matching depends on that
			// environment. The responseformat=json query must also appear in the URL for a match.
			return "${environment.wcsPath}/mercury/GetGuestProfile?responseformat=json"
		}
		
	}
	
	object RewardsCredit : ElvoFenContainingRequest() {
		
		override fun buildModifiedRequest(
			request: Request,
			newElvoFen: String
		): Request {
			try {
				return PrimaryAccountTokenUtil.updatePrimaryAccountToken(
					request,
					newElvoFen
				)
			} catch (e: Exception) {
				Logger.logDebug("PATRON_TOKEN_CONTAINING_REQUEST", "Get Modified Request Failure: $e")
			}
			return request
		}
		
		fun getRewardCreditsPath(): String {
			return "${environment.wcsPath}/mercury/GetRewardCredits?responseformat=json"
		}
	
	}
	
	companion object {
		const val DEFAULT_SIZE = 8
	}
	
}
