package com.velverel.playbytr.network.environment

import environment.EnvironmentType

data class Environment(
  val type: EnvironmentType,
  val baseAddressNoSlash: String,
  val wcsPath: String,
  val tdsAuthUsername: String,
  val tdsAuthPassword: String,
  val tdsBasePath: String,
  val tdsAuthPath: String,
  val tdsHostTemplate: String,
  val cognitoBaseUrl: String,
) {
  /**
   * baseAddressNoSlash must lack a trailing slash, or this produces a double slash.
   */
  val baseAddress = "$baseAddressNoSlash/"
  val legacySafeTdsBaseUrl = "${baseAddress}WCS_SAFE_BASE_URL$tdsBasePath"
}
