/*
 * Serializable error payload whose code and message default to null when absent.
 */
package com.velverel.playbytr.oauth.models

import kotlinx.serialization.Serializable

@Serializable
data class CognitoJwtErrorResponse(val errorCode: Int? = null, val message: String? = null)
