/*
 * Login request payload: username and password, plus defaults of "json" response format,
 * "password" login type and OAuth enabled.
 */
package com.velverel.playbytr.responses

class WCSKLoginRequest(
  val username: String,
  val password: String,
  val responseformat: String = JSON,
  val logintype: String = PASSWORD,
  val enableoauth: Boolean = true
) {

  companion object {
    const val JSON = "json"
    const val PASSWORD = "password"
  }
}
