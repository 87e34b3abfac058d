/*
 * Holds a terms-and-conditions entry whose fields all default to null.
 */
package com.velverel.playbytr.empire.model

import java.io.Serializable

/**
 * Java serialization of an instance with a non-null policyKey succeeds only if EmpireTag is
 * Serializable too.
 */
data class EmpireTermsAndConditions(
    val description: String? = null,
    val id: String? = null,
    val last_modified_datetime: String? = null,
    val name: String? = null,
    val policyKey: EmpireTag? = null
): Serializable
