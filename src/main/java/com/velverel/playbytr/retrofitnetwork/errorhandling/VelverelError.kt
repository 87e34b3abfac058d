package com.velverel.playbytr.retrofitnetwork.errorhandling

import app.session.AnalyticsTracker
import androidx.annotation.Keep
import retrofit2.Response
import javax.net.ssl.SSLException

/*
 * This class will be used to wrap any errors or exceptions that may occur for network requests.
 */
@Keep
class VelverelError constructor(
  message: String? = null,
  val isUserFacingMessage: Boolean = false,
  cause: Throwable? = null,
  private val urlCode: String = DEFAULT_URL_CODE,
  val response: Response<*>? = null,
  val failureType: FailureType = response.toFailureType(),
  val errorBodyString: String? = null
) : Throwable(message, cause) {

  companion object {
    const val DEFAULT_URL_CODE = "TBD" // Default to TBD

    const val HttpStatusAccepted = 202
    const val HttpStatusBadRequest = 400
    const val HttpStatusUnauthorized = 401
    const val HttpStatusInternalServerError = 500
    private const val ERROR_CODE_SUFFIX_SSL = "S"
    private const val ERROR_CODE_SUFFIX_TOKEN = "T"

    const val ERROR_CODE_SUFFIX_NONE = ""
  }

  //this function will return <urlcode><failure code><'' or S or T>
  //depending on the failure, this function will add a 'T' if there is a token error
  //or an 'S' if the cause is an SSL error
  val errorAlertCode: String
    get() {
      // Token errors win over SSL causes; at most one suffix is appended.
      val codeSuffix: String = when {
        failureType is FailureType.NetworkFailure.TokenError -> ERROR_CODE_SUFFIX_TOKEN
        cause is SSLException -> ERROR_CODE_SUFFIX_SSL
        else -> ERROR_CODE_SUFFIX_NONE
      }
      // For example, the default urlCode with TokenError gives "TBD994T", and a 404 response with
      // no SSL cause gives "TBD404".
      return urlCode + failureType.code + codeSuffix
    }

  //simply return the raw HTTP status code of the response
  val rawErrorCode: Int?
    get() = response?.code()

  //simply return the raw url code
  val rawUrlCode: String
    get() = urlCode

  override fun toString(): String {
    val alertCodeStr = errorAlertCode
    // Falls back to the response's message() text when no message was given.
    return "alert Code: " + alertCodeStr + " [" + (if (message != null) message else response?.message()) + "]"
  }

  fun trackErrorResponse() {
    // Only errors that carry a response are reported to analytics.
    response?.raw()?.let { AnalyticsTracker.trackServerError(it, message, urlCode) }
  }
}
