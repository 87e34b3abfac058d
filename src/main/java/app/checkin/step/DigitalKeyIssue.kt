/*
 * Turns each failure that can occur while getting a digital room key into a value a screen can
 * show. Each subtype fixes a heading, a body, a button label and, for some, the code string linked
 * to it. The types are grouped by the call they belong to (canIssueKey, getCytemexToken and
 * issueKey), plus verification cases shared between calls. Nearly every subtype takes all four
 * values from defaults, so a caller usually only constructs the right type; DigitalKeyNotAvailable
 * and DigitalKeySetupFailed have no defaults and need all four passed in. Because every issue is
 * Parcelable, it can be written into a Bundle or Intent extra and read back as the same subtype.
 */
package app.checkin.step

import android.os.Parcelable
import androidx.annotation.StringRes
import app.resources2.StringResources
import kotlinx.parcelize.Parcelize

sealed class DigitalKeyIssue : Parcelable {
    abstract val title: Int
    /**
     * This is the resource ID of the body text. It usually sets one subtype apart on screen,
     * because types in the same group mostly share a title and a button. The two catch-all types
     * share catchAllErrorMessage as well, so they look the same. A caller can replace any default
     * with copy(message = ...), and the result keeps its subtype.
     */
    abstract val message: Int
    /**
     * The same code string appears in more than one group: "T", "R", "N", "1", "2", "4", "5" and
     * "6" each belong to both a canIssueKey type and a getCytemexToken type. So errorCode alone
     * cannot tell which issue occurred, and any lookup must match on the subtype, not on this
     * string. Null marks an issue with no code of its own: the reservation, room and timing
     * checks, timeouts, catch-alls, the verification cases, expiry and the unknown e-key fallback.
     */
    abstract val errorCode: String?
    abstract val primaryButtonText: Int

    ////////////////////////////////////////////////////////////
    // canIssueKey
    ////////////////////////////////////////////////////////////

    /** canIssueKey Error Code T: Invalid JWT */
    @Parcelize
    data class CanIssueKeyErrorInvalidJwt(
        @StringRes override val title: Int = StringResources.canIssueKeyErrorTitle,
        @StringRes override val message: Int = StringResources.canIssueKeyErrorInvalidJwtMessage,
        override val errorCode: String? = "T",
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyErrorButtonText,
    ) : DigitalKeyIssue()

    /** canIssueKey Error Code R: default */
    @Parcelize
    data class CanIssueKeyErrorDefault(
        @StringRes override val title: Int = StringResources.canIssueKeyErrorTitle,
        @StringRes override val message: Int = StringResources.canIssueKeyErrorDefaultMessage,
        override val errorCode: String? = "R",
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyErrorButtonText,
    ) : DigitalKeyIssue()

    /** canIssueKey Error Code 0: unknown */
    @Parcelize
    data class CanIssueKeyErrorCode0Unknown(
        @StringRes override val title: Int = StringResources.canIssueKeyErrorTitle,
        @StringRes override val message: Int = StringResources.canIssueKeyErrorCode0UnknownMessage,
        override val errorCode: String? = "0",
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyErrorButtonText,
    ) : DigitalKeyIssue()

    /** canIssueKey Error Code 1: invalid parameters */
    @Parcelize
    data class CanIssueKeyErrorCode1InvalidParameters(
        @StringRes override val title: Int = StringResources.canIssueKeyErrorTitle,
        @StringRes override val message: Int = StringResources.canIssueKeyErrorCode1InvalidParametersMessage,
        override val errorCode: String? = "1",
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyErrorButtonText,
    ) : DigitalKeyIssue()

    /** canIssueKey Error Code 2: invalid reservation */
    @Parcelize
    data class CanIssueKeyErrorCode2InvalidReservation(
        @StringRes override val title: Int = StringResources.canIssueKeyErrorTitle,
        @StringRes override val message: Int = StringResources.canIssueKeyErrorCode2InvalidReservationMessage,
        override val errorCode: String? = "2",
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyErrorButtonText,
    ) : DigitalKeyIssue()

    /** canIssueKey Error Code 3: room invalid */
    @Parcelize
    data class CanIssueKeyErrorCode3RoomInvalid(
        @StringRes override val title: Int = StringResources.canIssueKeyErrorTitle,
        @StringRes override val message: Int = StringResources.canIssueKeyErrorCode3RoomInvalidMessage,
        override val errorCode: String? = "3",
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyIssueButtonText,
    ) : DigitalKeyIssue()

    /** canIssueKey Error Code 4: room rack */
    @Parcelize
    data class CanIssueKeyErrorCode4RoomRack(
        @StringRes override val title: Int = StringResources.canIssueKeyErrorTitle,
        @StringRes override val message: Int = StringResources.canIssueKeyErrorCode4RoomRackMessage,
        override val errorCode: String? = "4",
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyErrorButtonText,
    ) : DigitalKeyIssue()

    /** canIssueKey Error Code 5: update reservation failure */
    @Parcelize
    data class CanIssueKeyErrorCode5UpdateResFailure(
        @StringRes override val title: Int = StringResources.canIssueKeyErrorTitle,
        @StringRes override val message: Int = StringResources.canIssueKeyErrorCode5UpdateResFailureMessage,
        override val errorCode: String? = "5",
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyErrorButtonText,
    ) : DigitalKeyIssue()

    /** canIssueKey Error Code 6: invalid property or configuration */
    @Parcelize
    data class CanIssueKeyErrorCode6InvalidPropOrConfig(
        @StringRes override val title: Int = StringResources.canIssueKeyErrorTitle,
        @StringRes override val message: Int = StringResources.canIssueKeyErrorCode6InvalidPropOrConfigMessage,
        override val errorCode: String? = "6",
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyErrorButtonText,
    ) : DigitalKeyIssue()

    /**
     * This indicates that the reservation status is invalid
     */
    @Parcelize
    data class CanIssueKeyErrorReservationStatusInvalid(
        @StringRes override val title: Int = StringResources.canIssueKeyErrorTitle,
        @StringRes override val message: Int = StringResources.canIssueKeyErrorReservationStatusInvalidMessage,
        override val errorCode: String? = null,
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyIssueButtonText,
    ) : DigitalKeyIssue()

    /** This indicates the reservation doesn't have an assigned room */
    @Parcelize
    data class CanIssueKeyErrorRoomNotAssigned(
        @StringRes override val title: Int = StringResources.canIssueKeyErrorTitle,
        @StringRes override val message: Int = StringResources.canIssueKeyErrorRoomNotAssignedMessage,
        override val errorCode: String? = null,
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyIssueButtonText,
    ) : DigitalKeyIssue()

    /** This indicates the room is not ready */
    @Parcelize
    data class CanIssueKeyErrorRoomNotReady(
        @StringRes override val title: Int = StringResources.canIssueKeyErrorTitle,
        @StringRes override val message: Int = StringResources.canIssueKeyErrorRoomNotReadyMessage,
        override val errorCode: String? = null,
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyIssueButtonText,
    ) : DigitalKeyIssue()

    /** This indicates it's too soon to check in */
    @Parcelize
    data class CanIssueKeyErrorTooSoonToCheckIn(
        @StringRes override val title: Int = StringResources.canIssueKeyErrorTitle,
        @StringRes override val message: Int = StringResources.canIssueKeyErrorTooSoonToCheckInMessage,
        override val errorCode: String? = null,
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyIssueButtonText,
    ) : DigitalKeyIssue()

    /**
     * This is the generic canIssueKey failure, with a null code. It uses catchAllErrorTitle rather
     * than the canIssueKeyErrorTitle used by the canIssueKey types above. Its title, message, null
     * code and button match GetCytemexTokenErrorCodeCatchAll field for field, so both show the
     * same screen and only the subtype records which call it belongs to.
     */
    @Parcelize
    data class CanIssueKeyErrorCatchAll(
        @StringRes override val title: Int = StringResources.catchAllErrorTitle,
        @StringRes override val message: Int = StringResources.catchAllErrorMessage,
        override val errorCode: String? = null,
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyErrorButtonText,
    ) : DigitalKeyIssue()

    /**
     * This timeout carries a null code. It pairs the generic catchAllErrorTitle with its own
     * canIssueKeyErrorTimeoutMessage. Its heading matches the catch-all types, but the body tells
     * the user something different. GetCytemexTokenErrorCodeTimeout follows the same pattern with
     * a getCytemexToken message.
     */
    @Parcelize
    data class CanIssueKeyErrorTimeout(
        @StringRes override val title: Int = StringResources.catchAllErrorTitle,
        @StringRes override val message: Int = StringResources.canIssueKeyErrorTimeoutMessage,
        override val errorCode: String? = null,
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyErrorButtonText,
    ) : DigitalKeyIssue()

    /**
     * This is the only subtype that uses noCardOnFileButtonText, so a screen that picks the
     * button's action from primaryButtonText can recognise this case by that ID alone. Its title
     * is canIssueKeyErrorTitle, the same as the coded canIssueKey types, and its errorCode
     * defaults to null.
     */
    @Parcelize
    data class CanIssueKeyErrorNoCardOnFile(
        @StringRes override val title: Int = StringResources.canIssueKeyErrorTitle,
        @StringRes override val message: Int = StringResources.canIssueKeyErrorNoCardOnFileMessage,
        override val errorCode: String? = null,
        @StringRes override val primaryButtonText: Int = StringResources.noCardOnFileButtonText,
    ) : DigitalKeyIssue()

    ////////////////////////////////////////////////////////////
    // combination of canIssueKey and issue key errors
    ////////////////////////////////////////////////////////////

    /**
     * The front desk requires identity verification that the user hasn't completed yet.
     */
    @Parcelize
    data class DeskIdentityVerificationRequired(
        @StringRes override val title: Int = StringResources.deskIdentityVerificationRequiredTitle,
        @StringRes override val message: Int = StringResources.deskIdentityVerificationRequiredMessage,
        override val errorCode: String? = null,
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyIssueButtonText,
    ) : DigitalKeyIssue()

    ////////////////////////////////////////////////////////////
    // combination of canIssueKey and JWT errors
    ////////////////////////////////////////////////////////////

    @Parcelize
    data class TwoStepVerificationRequired(
        @StringRes override val title: Int = StringResources.twoStepVerificationRequiredTitle,
        @StringRes override val message: Int = StringResources.twoStepVerificationRequiredMessage,
        override val errorCode: String? = null,
        @StringRes override val primaryButtonText: Int = StringResources.verificationRequiredButtonText,
    ) : DigitalKeyIssue()

    /**
     * This type has its own title and message, distinct from both DeskIdentityVerificationRequired
     * and TwoStepVerificationRequired. Its button, verificationRequiredButtonText, matches
     * TwoStepVerificationRequired, while DeskIdentityVerificationRequired uses
     * digitalKeyIssueButtonText. Among these three verification types, the label therefore
     * switches exactly when two-step verification is part of the type. All three default to a null
     * code, so they can only be told apart by subtype.
     */
    @Parcelize
    data class BothDeskAndTwoStepRequired(
        @StringRes override val title: Int = StringResources.bothDeskAndTwoStepRequiredTitle,
        @StringRes override val message: Int = StringResources.bothDeskAndTwoStepRequiredMessage,
        override val errorCode: String? = null,
        @StringRes override val primaryButtonText: Int = StringResources.verificationRequiredButtonText,
    ) : DigitalKeyIssue()

    /**
     * This indicates the check-in JWT is missing
     */
    @Parcelize
    data class CanIssueKeyErrorNoJwt(
        @StringRes override val title: Int = StringResources.eKeyErrorTitle,
        @StringRes override val message: Int = StringResources.canIssueKeyErrorNoJwtMessage,
        override val errorCode: String? = "N",
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyErrorButtonText,
    ) : DigitalKeyIssue()

    ////////////////////////////////////////////////////////////
    // getCytemexToken
    ////////////////////////////////////////////////////////////

    /** getCytemexToken Error Code T: Invalid JWT */
    @Parcelize
    data class GetCytemexTokenErrorCodeInvalidJWT(
        @StringRes override val title: Int = StringResources.getCytemexTokenErrorTitle,
        @StringRes override val message: Int = StringResources.getCytemexTokenErrorInvalidJwtMessage,
        override val errorCode: String? = "T",
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyErrorButtonText,
    ) : DigitalKeyIssue()

    /** getCytemexToken Error Code 1: unknown */
    @Parcelize
    data class GetCytemexTokenErrorCode1Unknown(
        @StringRes override val title: Int = StringResources.getCytemexTokenErrorTitle,
        @StringRes override val message: Int = StringResources.getCytemexTokenErrorCode1UnknownMessage,
        override val errorCode: String? = "1",
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyErrorButtonText,
    ) : DigitalKeyIssue()

    /** getCytemexToken Error Code 2: invalid parameters */
    @Parcelize
    data class GetCytemexTokenErrorCode2InvalidParameters(
        @StringRes override val title: Int = StringResources.getCytemexTokenErrorTitle,
        @StringRes override val message: Int = StringResources.getCytemexTokenErrorCode2InvalidParametersMessage,
        override val errorCode: String? = "2",
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyErrorButtonText,
    ) : DigitalKeyIssue()

    /** getCytemexToken Error Code 4: invalid patron token */
    @Parcelize
    data class GetCytemexTokenErrorCode4InvalidElvoFen(
        @StringRes override val title: Int = StringResources.getCytemexTokenErrorTitle,
        @StringRes override val message: Int = StringResources.getCytemexTokenErrorCode4InvalidElvoFenMessage,
        override val errorCode: String? = "4",
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyErrorButtonText,
    ) : DigitalKeyIssue()

    /** getCytemexToken Error Code 5: invalid mfa token */
    @Parcelize
    data class GetCytemexTokenErrorCode5InvalidMfaToken(
        @StringRes override val title: Int = StringResources.getCytemexTokenErrorTitle,
        @StringRes override val message: Int = StringResources.getCytemexTokenErrorCode5InvalidMfaTokenMessage,
        override val errorCode: String? = "5",
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyIssueButtonText,
    ) : DigitalKeyIssue()

    /** getCytemexToken Error Code 6: MFA service */
    @Parcelize
    data class GetCytemexTokenErrorCode6MfaService(
        @StringRes override val title: Int = StringResources.getCytemexTokenErrorTitle,
        @StringRes override val message: Int = StringResources.getCytemexTokenErrorCode6MfaServiceMessage,
        override val errorCode: String? = "6",
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyErrorButtonText,
    ) : DigitalKeyIssue()

    /** getCytemexToken Error Code 7: restricted user */
    @Parcelize
    data class GetCytemexTokenErrorCode7RestrictedUser(
        @StringRes override val title: Int = StringResources.getCytemexTokenErrorTitle,
        @StringRes override val message: Int = StringResources.getCytemexTokenErrorCode7RestrictedUserMessage,
        override val errorCode: String? = "7",
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyErrorButtonText,
    ) : DigitalKeyIssue()

    /** getCytemexToken Error Code 8: Invalid Reservation ID */
    @Parcelize
    data class GetCytemexTokenErrorCode8InvalidReservationId(
        @StringRes override val title: Int = StringResources.getCytemexTokenErrorTitle,
        @StringRes override val message: Int = StringResources.getCytemexTokenErrorCode8InvalidReservationIdMessage,
        override val errorCode: String? = "8",
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyErrorButtonText,
    ) : DigitalKeyIssue()

    /** getCytemexToken Error Code 9: Invalid Property */
    @Parcelize
    data class GetCytemexTokenErrorCode9InvalidProperty(
        @StringRes override val title: Int = StringResources.getCytemexTokenErrorTitle,
        @StringRes override val message: Int = StringResources.getCytemexTokenErrorCode9InvalidPropertyMessage,
        override val errorCode: String? = "9",
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyErrorButtonText,
    ) : DigitalKeyIssue()

    /** getCytemexToken Error Code 10: Access Grant Id */
    @Parcelize
    data class GetCytemexTokenErrorCode10AccessGrant(
        @StringRes override val title: Int = StringResources.getCytemexTokenErrorTitle,
        @StringRes override val message: Int = StringResources.getCytemexTokenErrorCode10AccessGrantMessage,
        override val errorCode: String? = "10",
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyErrorButtonText,
    ) : DigitalKeyIssue()

    /** getCytemexToken Error Code 11: User Reservation Id */
    @Parcelize
    data class GetCytemexTokenErrorCode11UserReservation(
        @StringRes override val title: Int = StringResources.getCytemexTokenErrorTitle,
        @StringRes override val message: Int = StringResources.getCytemexTokenErrorCode11UserReservationMessage,
        override val errorCode: String? = "11",
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyErrorButtonText,
    ) : DigitalKeyIssue()

    /** getCytemexToken Error Code 13: User Reservation Id */
    @Parcelize
    data class GetCytemexTokenErrorCode13UserReservationId(
        @StringRes override val title: Int = StringResources.getCytemexTokenErrorTitle,
        @StringRes override val message: Int = StringResources.getCytemexTokenErrorCode13UserReservationIdMessage,
        override val errorCode: String? = "13",
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyErrorButtonText,
    ) : DigitalKeyIssue()

    /** getCytemexToken Error Code 15: LMS Access */
    @Parcelize
    data class GetCytemexTokenErrorCode15LMSAccess(
        @StringRes override val title: Int = StringResources.getCytemexTokenErrorTitle,
        @StringRes override val message: Int = StringResources.getCytemexTokenErrorCode15LmsAccessMessage,
        override val errorCode: String? = "15",
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyErrorButtonText,
    ) : DigitalKeyIssue()

    /**
     * "N" matches CanIssueKeyErrorNoJwt. That type uses eKeyErrorTitle, while this one uses
     * getCytemexTokenErrorTitle, so the two give the same code but different headings.
     */
    @Parcelize
    data class GetCytemexTokenErrorCodeNoJWT(
        @StringRes override val title: Int = StringResources.getCytemexTokenErrorTitle,
        @StringRes override val message: Int = StringResources.getCytemexTokenErrorNoJwtMessage,
        override val errorCode: String? = "N",
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyErrorButtonText,
    ) : DigitalKeyIssue()

    /**
     * This is the getCytemexToken timeout, with a null code and the generic catchAllErrorTitle in
     * place of getCytemexTokenErrorTitle. Both timeouts and both catch-alls share that heading, a
     * null code and digitalKeyErrorButtonText. The message is the only visible difference among
     * the four, and the two catch-alls share even that.
     */
    @Parcelize
    data class GetCytemexTokenErrorCodeTimeout(
        @StringRes override val title: Int = StringResources.catchAllErrorTitle,
        @StringRes override val message: Int = StringResources.getCytemexTokenErrorTimeoutMessage,
        override val errorCode: String? = null,
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyErrorButtonText,
    ) : DigitalKeyIssue()

    /**
     * This is the generic getCytemexToken failure. Unlike the coded getCytemexToken types, it uses
     * catchAllErrorTitle instead of getCytemexTokenErrorTitle. Because Parcelize restores it as
     * this subtype, the difference from the canIssueKey catch-all survives a round trip through a
     * Bundle, even though the two carry identical values.
     */
    @Parcelize
    data class GetCytemexTokenErrorCodeCatchAll(
        @StringRes override val title: Int = StringResources.catchAllErrorTitle,
        @StringRes override val message: Int = StringResources.catchAllErrorMessage,
        override val errorCode: String? = null,
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyErrorButtonText,
    ) : DigitalKeyIssue()

    /**
     * This uses "R", the same code as CanIssueKeyErrorDefault, but with the getCytemexToken title
     * and message. Mapping "R" back to a type therefore depends on which call failed.
     */
    @Parcelize
    data class GetCytemexTokenErrorCodeDefault(
        @StringRes override val title: Int = StringResources.getCytemexTokenErrorTitle,
        @StringRes override val message: Int = StringResources.getCytemexTokenErrorDefaultMessage,
        override val errorCode: String? = "R",
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyErrorButtonText,
    ) : DigitalKeyIssue()

    ////////////////////////////////////////////////////////////
    // issueKey
    ////////////////////////////////////////////////////////////

    @Parcelize
    data class DigitalKeyNotAvailable(
        @StringRes override val title: Int,
        @StringRes override val message: Int,
        override val errorCode: String?,
        @StringRes override val primaryButtonText: Int,
    ) : DigitalKeyIssue()

    /**
     * This is the expired-key case. All values are defaults, the code is null, and the button is
     * digitalKeyIssueButtonText, the same label as the room, reservation-status and too-soon types
     * and UnknownEKeyError. Unlike the two issueKey types on either side of it, it can be created
     * with no arguments.
     */
    @Parcelize
    data class DigitalKeyExpired(
        @StringRes override val title: Int = StringResources.digitalKeyExpiredTitle,
        @StringRes override val message: Int = StringResources.digitalKeyExpiredMessage,
        override val errorCode: String? = null,
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyIssueButtonText,
    ) : DigitalKeyIssue()

    /**
     * Like DigitalKeyNotAvailable, this type has no defaults, so each caller must pass a title,
     * message, code and button. The text shown depends wholly on the caller, and the code may be
     * null or any string, including one also used by other subtypes. The two types have identical
     * property lists, so building one with the other's values still gives unequal objects, and
     * only the subtype tells them apart.
     */
    @Parcelize
    data class DigitalKeySetupFailed(
        @StringRes override val title: Int,
        @StringRes override val message: Int,
        override val errorCode: String?,
        @StringRes override val primaryButtonText: Int,
    ) : DigitalKeyIssue()

    /**
     * fallback for unexpected e-key errors
     */
    @Parcelize
    data class UnknownEKeyError(
        @StringRes override val title: Int = StringResources.eKeyErrorTitle,
        @StringRes override val message: Int = StringResources.unknownEKeyErrorMessage,
        override val errorCode: String? = null,
        @StringRes override val primaryButtonText: Int = StringResources.digitalKeyIssueButtonText,
    ) : DigitalKeyIssue()
}
