/*
 * Models the login reply that Gson builds from JSON: a header with result code, status and
 * message, and a body with authorization tokens and account details. Every field is nullable, so a
 * reply missing any section still parses and the gaps show up as nulls. The companion constants
 * supply the JSON keys for the @SerializedName annotations and the result code strings. LoginCode
 * pairs each code string with a named outcome and a failure value, and isLoggedIn walks the parsed
 * tree to decide whether a session token arrived.
 */
package com.velverel.playbytr.responses

import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.FailureType
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.google.gson.annotations.SerializedName

class NewLoginResponse(@SerializedName(HEADER) val header: LoginResponseHeaders?,
                       @SerializedName(BODY) val body: LoginResponseBody?) {

    /**
     * Each key constant must match the server's JSON field name exactly, because renaming one
     * changes the field Gson looks for and leaves that property null.
     */
    companion object {
        const val HEADER = "header"
        const val BODY = "body"
        const val UNKNOWN = "unknown"
        const val RESULT_CODE = "resultCode"
        const val RESULT_STATUS = "resultStatus"
        const val RESULT_MESSAGE = "resultMessage"
        const val RESTRICTION_CODE = "restrictionCode"
        const val EXPIRY_DATE_UTC = "expiryDateUTC"
        const val AUTHORIZATION = "authorization"
        const val OAUTH_TOKEN = "oauthtoken"
        const val TOKEN = "token"
        const val EXPIRES_IN = "expiresin"
        const val PATRON_TOKEN = "elvofen"
        const val REFRESH_TOKEN = "refreshtoken"
        const val TOKEN_TYPE = "tokentype"
        const val SCOPE = "scope"
        const val ACCOUNT = "account"
        const val FIRST_NAME = "firstName"
        const val LAST_NAME = "lastName"
        const val NUMBER = "number"
        const val REWARDS_CREDITS = "rewardCredits"
        const val TIER = "tier"
        const val TIER_CREDITS = "tierCredits"
        const val DOMINANT_PROPERTY = "dominantProperty"
        const val MFA_OPT_IN_STATUS = "mfaOptInStatus"
        const val AGREED_TO_TERMS = "agreedToTerms"


        /**
         * Result code strings, each used by exactly one LoginCode entry below.
         */
        const val WCS0000 = "WCS0000"
        const val WCS0001 = "WCS0001"
        const val WCS0002 = "WCS0002"
        const val WCS0003 = "WCS0003"
        const val WCS0004 = "WCS0004"
        const val WCS0005 = "WCS0005"
        const val WCS0006 = "WCS0006"
        const val WCS0007 = "WCS0007"
        const val WCS0008 = "WCS0008"
        const val WCS0009 = "WCS0009"
        const val WCS0010 = "WCS0010"
        const val WCS0011 = "WCS0011"
        const val WCS0012 = "WCS0012"
        const val WCS0013 = "WCS0013"
        const val WCS0014 = "WCS0014"
        const val WCS000099 = "WCS000099"
    }

    /**
     * True exactly when the body, its authorization and its oauthtoken object were all parsed. A
     * null anywhere along the safe-call chain yields false. An oauthtoken object whose inner
     * fields are all null still counts as logged in. The comparison itself never produces null, so
     * callers only ever see true or false.
     */
    fun isLoggedIn() : Boolean? {
        return body?.authorization?.oAuthToken != null
    }

    /**
     * No entry passes a second argument, so each entry gets its own default Failure built from the
     * same values: a VelverelError of type SuccessWithError with urlCode "RAU". An entry that
     * needs a different failure must pass it explicitly as the second argument.
     */
    enum class LoginCode(val code: String, val failureType: OpResult.Failure = OpResult.Failure(
        VelverelError(
            failureType = FailureType.AppFailure.SuccessWithError,
            urlCode = "RAU"
        )
    )){
        SUCCESS(WCS0000),
        FAILURE_TECHNICAL(WCS0001),
        FAILURE_INVALID_MISSING_PARAMETERS(WCS0002),
        FAILURE_ONLINE_RESTRICTION_THROUGH_BUSINESS_WEB_UTILITIES(WCS0003),
        FAILURE_PASSWORD_RESET_REQUIRED(WCS0004),
        FAILURE_INVALID_USERNAME_OR_PASSWORD(WCS0005),
        FAILURE_ONLINE_PROFILE_DOES_NOT_EXIST(WCS0006),
        FAILURE_INVALID_EXPIRED_TOKEN(WCS0007),
        FAILURE_ACCOUNT_HAS_A_RESPONSIBLE_GAMING_RESTRICTION(WCS0008),
        FAILURE_ACCOUNT_LOCKED_TO_MANY_FAILED_ATTEMPTS(WCS0009),
        FAILURE_PASSWORD_RESET_IS_NEEDED(WCS0010),
        FAILURE_ACCOUNT_IS_INACTIVE(WCS0011),
        FAILURE_ACCOUNT_IS_NOT_ACTIVATED(WCS0012),
        FAILURE_ACCOUNT_IS_PERMANENTLY_LOCKED(WCS0013),
        FAILURE_INVALID_TOKEN(WCS0014),
        FAILURE_SERVICE_RESPONSE_ERROR(WCS000099),
        /**
         * FAILURE_UNKNOWN carries the UNKNOWN key string instead of a WCS code.
         */
        FAILURE_UNKNOWN(UNKNOWN)
    }

    /**
     * resultCode holds the raw code string, which can be matched against LoginCode.code to pick an
     * entry.
     */
    class LoginResponseHeaders(@SerializedName(RESULT_CODE) val resultCode: String?,
                               @SerializedName(RESULT_STATUS) val resultStatus: String?,
                               @SerializedName(RESULT_MESSAGE) val resultMessage: String?)

    class LoginResponseBody(@SerializedName(AUTHORIZATION) val authorization: Authorization?,
                            @SerializedName(ACCOUNT) val account: Account?)

    /**
     * token is a plain string that sits beside the structured oauthtoken object, and only the
     * object's presence decides isLoggedIn.
     */
    class Authorization(@SerializedName(TOKEN) val token: String?,
                        @SerializedName(OAUTH_TOKEN) val oAuthToken: OAuthToken?)

    /**
     * expiresIn is kept as a String, so it has to be parsed before any time arithmetic. elvoFen is
     * read from the PATRON_TOKEN key.
     */
    class OAuthToken(@SerializedName(EXPIRES_IN) val expiresIn: String?,
                     @SerializedName(PATRON_TOKEN) val elvoFen: String?,
                     @SerializedName(REFRESH_TOKEN) val refreshToken: String?,
                     @SerializedName(SCOPE) val scope: String?,
                     @SerializedName(TOKEN_TYPE) val tokenType: String?)


    /**
     * Credit counts are strings as well. The "-1" and "false" defaults, and null for
     * mfaOptInStatus, apply when this constructor is called from Kotlin with those arguments left
     * out.
     */
    class Account(@SerializedName(FIRST_NAME) val firstName: String?,
                  @SerializedName(LAST_NAME) val lastName: String?,
                  @SerializedName(NUMBER) val number: String?,
                  @SerializedName(REWARDS_CREDITS) val rewardsCredits: String? = "-1",
                  @SerializedName(TIER) val tier: String?,
                  @SerializedName(TIER_CREDITS) val tierCredits: String? = "-1",
                  @SerializedName(DOMINANT_PROPERTY) val dominantProperty: String?,
                  @SerializedName(MFA_OPT_IN_STATUS) val mfaOptInStatus: String? = null,
                  @SerializedName(AGREED_TO_TERMS) val agreedToTerms: String? = "false"
    )

}
