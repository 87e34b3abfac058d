/*
 * Turns a login code string from the server into a LoginCode entry, then into text from string
 * resources. findLoginCode runs first, and its result feeds getLoginMessage for the main message
 * and getLoginDescription for optional detail text. Codes that match no entry resolve to
 * FAILURE_UNKNOWN, whose message is the unknown-failure string.
 */
package app.util3

import android.content.Context
import app.resources2.StringResources
import com.velverel.playbytr.responses.NewLoginResponse
import com.velverel.playbytr.responses.NewLoginResponse.LoginCode

object LoginCodeMessages {
    /**
     * Compares the code with each entry's code, ignoring case and going in declaration order; the
     * first match wins. Any string that matches no entry, including an empty one, gives
     * FAILURE_UNKNOWN rather than null.
     */
    fun findLoginCode(code: String): NewLoginResponse.LoginCode {
        return LoginCode.entries.firstOrNull { loginCodeEntry ->
            loginCodeEntry.code.equals(code, ignoreCase = true)
        } ?: LoginCode.FAILURE_UNKNOWN
    }

    /**
     * Each listed code maps to its own string resource. Any entry not listed here falls to the
     * else branch and shows the same unknown-failure text as FAILURE_UNKNOWN.
     */
    fun getLoginMessage(loginCode: NewLoginResponse.LoginCode, context: Context): String {
        return when (loginCode) {
            LoginCode.FAILURE_TECHNICAL -> context.getString(StringResources.loginFailureTechnical)
            LoginCode.FAILURE_INVALID_MISSING_PARAMETERS -> context.getString(StringResources.loginFailureInvalidMissingParameters)
            LoginCode.FAILURE_ONLINE_RESTRICTION_THROUGH_BUSINESS_WEB_UTILITIES -> context.getString(StringResources.loginFailureOnlineRestriction)
            LoginCode.FAILURE_PASSWORD_RESET_REQUIRED -> context.getString(StringResources.loginFailurePasswordResetRequired)
            LoginCode.FAILURE_INVALID_USERNAME_OR_PASSWORD -> context.getString(StringResources.loginFailureInvalidUsernameOrPassword)
            LoginCode.FAILURE_ONLINE_PROFILE_DOES_NOT_EXIST -> context.getString(StringResources.loginFailureOnlineProfileDoesNotExist)
            LoginCode.FAILURE_INVALID_EXPIRED_TOKEN -> context.getString(StringResources.loginFailureInvalidExpiredToken)
            LoginCode.FAILURE_ACCOUNT_HAS_A_RESPONSIBLE_GAMING_RESTRICTION -> context.getString(StringResources.loginFailureResponsibleGamingRestriction)
            LoginCode.FAILURE_ACCOUNT_LOCKED_TO_MANY_FAILED_ATTEMPTS -> context.getString(StringResources.loginFailureAccountLockedFailedAttempts)
            LoginCode.FAILURE_PASSWORD_RESET_IS_NEEDED -> context.getString(StringResources.loginFailurePasswordResetNeeded)
            LoginCode.FAILURE_ACCOUNT_IS_INACTIVE -> context.getString(StringResources.loginFailureAccountInactive)
            LoginCode.FAILURE_ACCOUNT_IS_NOT_ACTIVATED -> context.getString(StringResources.loginFailureAccountNotActivated)
            LoginCode.FAILURE_ACCOUNT_IS_PERMANENTLY_LOCKED -> context.getString(StringResources.loginFailureAccountPermanentlyLocked)
            LoginCode.FAILURE_INVALID_TOKEN -> context.getString(StringResources.loginFailureInvalidToken)
            LoginCode.FAILURE_SERVICE_RESPONSE_ERROR -> context.getString(StringResources.loginFailureServiceResponseError)
            LoginCode.FAILURE_UNKNOWN -> context.getString(StringResources.loginFailureUnknown)
            else -> context.getString(StringResources.loginFailureUnknown)
        }
    }

    /**
     * Only seven codes have a description, so callers must handle null for all the others.
     * FAILURE_PASSWORD_RESET_REQUIRED, for example, has a message in getLoginMessage but no
     * description, while FAILURE_PASSWORD_RESET_IS_NEEDED has both.
     */
    fun getLoginDescription(loginCode: NewLoginResponse.LoginCode, context: Context): String? {
        return when (loginCode) {
            LoginCode.FAILURE_TECHNICAL -> context.getString(StringResources.loginFailureTechnicalDescription)
            LoginCode.FAILURE_INVALID_MISSING_PARAMETERS -> context.getString(StringResources.loginFailureInvalidMissingParametersDescription)
            LoginCode.FAILURE_ONLINE_RESTRICTION_THROUGH_BUSINESS_WEB_UTILITIES -> context.getString(StringResources.loginFailureOnlineRestrictionDescription)
            LoginCode.FAILURE_PASSWORD_RESET_IS_NEEDED -> context.getString(StringResources.loginFailurePasswordResetNeededDescription)
            LoginCode.FAILURE_ACCOUNT_IS_INACTIVE -> context.getString(StringResources.loginFailureAccountInactiveDescription)
            LoginCode.FAILURE_ACCOUNT_IS_PERMANENTLY_LOCKED -> context.getString(StringResources.loginFailureAccountPermanentlyLockedDescription)
            LoginCode.FAILURE_SERVICE_RESPONSE_ERROR -> context.getString(StringResources.loginFailureServiceResponseErrorDescription)
            else -> null
        }
    }
}
