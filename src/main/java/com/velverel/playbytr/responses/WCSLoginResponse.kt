/*
 * Gson model of a login reply, with each field bound through @SerializedName to a JSON key held in
 * a companion constant. The nested LoginInfo carries the patron's details and, under "oauthtoken",
 * an ElvoFen holding the token values. Login success is read from that nested object. The server's
 * flags arrive as strings, and the checks treat only "Y" (either case) as true.
 */
package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

/**
 * Response to a WCSK login request.
 */
class WCSLoginResponse : WCSBaseResponse() {

  /**
   * Stays null when the reply has no "logininfo" key, and isLoggedIn then reports false.
   */
  @SerializedName(LOGIN_INFO)
  var loginInfo: LoginInfo? = null
    /**
     * With a private setter, Gson's reflective field writes are the only thing in this class that
     * fills it.
     */
    private set

  /**
   * An empty default or any value other than "Y" or "y" makes isAdvancedSecuritySetupRequired
   * false.
   */
  @SerializedName(ADVANCED_SECURITY_SETUP_REQUIRED)
  val _advancedSecuritySetupRequired: String = ""

  @SerializedName(FORCE_PW_RESET)
  private val _forcePasswordReset: String = ""

  // Public Vals
  @SerializedName(USER_ID)
  val userId: String? = ""

  /**
   * True when the server flags that the patron must complete the advanced security setup.
   */
  val isAdvancedSecuritySetupRequired: Boolean?
    get() = "Y" == _advancedSecuritySetupRequired.uppercase()

  /**
   * Uppercases before comparing, so "y" and "Y" both give true, while "N" or "" give false.
   */
  fun isForcePasswordReset(): Boolean? {
    return "Y" == _forcePasswordReset.uppercase()
  }

  /**
   * Judged only by whether the nested token object was present, not by loginInfoType or any base
   * response fields.
   */
  val isLoggedIn: Boolean?
    get() = loginInfo?.elvoFenObject != null

  /**
   * Login details of the patron returned by the server.
   */
  class LoginInfo {

    @SerializedName(LOGIN_INFO_TYPE)
    val loginInfoType: String? = ""

    @SerializedName(SECURITY_TOKEN)
    val securityToken: String? = ""

    @SerializedName(TIER)
    val tier: String? = ""

    @SerializedName(EXTENDED_TIER)
    val extendedTier: String? = ""

    @SerializedName(NAME)
    val name: String? = ""

    @SerializedName(FIRST_NAME)
    val firstName: String? = ""

    @SerializedName(LAST_NAME)
    val lastName: String? = ""

    @SerializedName(ACCOUNT_ID)
    val accountId: String? = ""

    /**
     * Left at 0 when the reply omits "accountbalance".
     */
    @SerializedName(ACCOUNT_BALANCE)
    val accountBalance: Int? = 0

    // Watch out! This the same as account balance!
    @SerializedName(TIER_SCORE)
    val tierScore: Int? = accountBalance

    @SerializedName(PROP_CODE)
    val propCode: String? = ""

    @SerializedName(EMAIL)
    val email: String? = ""

    @SerializedName(DATE_OF_BIRTH)
    val dateOfBirth: String? = ""

    @SerializedName(ZIP)
    val zip: String? = ""

    /**
     * USER_ID resolves to the outer companion's "userid" constant, so the same key is read at both
     * the top level and inside logininfo.
     */
    @SerializedName(USER_ID)
    val userId: String? = ""

    // ID Value for patron token
    @SerializedName(PATRON_TOKEN)
    var elvoFenObject: ElvoFen? = null
      /**
       * The private setter keeps deserialization as the only writer.
       */
      private set

    companion object {

      private const val LOGIN_INFO_TYPE = "@logininfoType"
      private const val SECURITY_TOKEN = "token"
      private const val TIER = "tier"
      private const val EXTENDED_TIER = "extendedtier"
      private const val NAME = "name"
      private const val FIRST_NAME = "firstname"
      private const val LAST_NAME = "lastname"
      private const val ACCOUNT_ID = "accountid"
      private const val ACCOUNT_BALANCE = "accountbalance"
      private const val TIER_SCORE = "tierscore"
      private const val PROP_CODE = "propcode"
      private const val EMAIL = "email"
      private const val DATE_OF_BIRTH = "dateofbirth"
      private const val ZIP = "zip"
      private const val RESTRICTED_STATUS = "restrictedstatus"
      private const val PATRON_TOKEN: String = "oauthtoken"
    }
  }

  /**
   * Token bundle parsed from the "oauthtoken" object. String fields default to "" when their keys
   * are missing.
   */
  class ElvoFen {

    @SerializedName(PATRON_TOKEN_TOKEN_TYPE)
    val tokenType: String = ""

    @SerializedName(PATRON_TOKEN_TOKEN)
    val token: String = ""

    @SerializedName(PATRON_TOKEN_REFRESH_TOKEN)
    val refreshToken: String = ""

    /**
     * Remains 0 if "expiresin" is absent.
     */
    @SerializedName(PATRON_TOKEN_EXPIRES_IN)
    var expiresIn: Long = 0
      private set

    @SerializedName(PATRON_TOKEN_SCOPE)
    val scope: String = ""

    companion object {
      private const val PATRON_TOKEN_TOKEN = "elvofen"
      private const val PATRON_TOKEN_TOKEN_TYPE = "tokentype"
      private const val PATRON_TOKEN_REFRESH_TOKEN = "refreshtoken"
      private const val PATRON_TOKEN_EXPIRES_IN = "expiresin"
      private const val PATRON_TOKEN_SCOPE = "scope"
    }
  }

  /**
   * Top-level keys. The "@" prefix is part of the JSON key names for the two flags.
   */
  companion object {

    private const val ADVANCED_SECURITY_SETUP_REQUIRED = "@advancedsecuritysetuprequired"
    private const val FORCE_PW_RESET = "@forcepasswordreset"
    private const val LOGIN_INFO = "logininfo"
    private const val USER_ID = "userid"
  }
}
