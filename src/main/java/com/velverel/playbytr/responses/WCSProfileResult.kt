/*
 * Gson model of a profile reply, where isSuccessful depends only on whether "logininfo" was
 * present.
 */
package com.velverel.playbytr.responses

import com.velverel.playbytr.dataobjects.ProfileLoginInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WCSProfileResult : WCSBaseResponse(), Serializable {

  @SerializedName("logininfo")
  var profileLoginInfo: ProfileLoginInfo? = null

  @SerializedName("userid")
  var userId: String? = null

  val isSuccessful: Boolean
    get() = profileLoginInfo != null
}
