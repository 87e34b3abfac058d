/*
 * Bundles one backend environment's addresses, TDS credentials and paths, and derives its URL
 * strings at construction.
 */
package com.velverel.playbytr.network.environment

import app.environment.EnvironmentType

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
  val baseAddress = "$baseAddressNoSlash/"
  /**
   * Example: base "h/" and path "/t" give "h/WCS_SAFE_BASE_URL/t"; the middle segment is literal
   * text.
   */
  val legacySafeTdsBaseUrl = "${baseAddress}WCS_SAFE_BASE_URL$tdsBasePath"

  /** The environment's type, as production checks and release-stage names read it. */
  val realType: EnvironmentType get() = type

  fun todTestingHelper(): EnvironmentType = type
}
