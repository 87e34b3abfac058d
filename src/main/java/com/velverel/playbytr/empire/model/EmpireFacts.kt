/*
 * Holds one titled fact with text, an optional exact decimal number and a property facts string.
 */
package com.velverel.playbytr.empire.model

import java.io.Serializable
import java.math.BigDecimal

data class EmpireFacts(
    val id: String? = null,
    val last_modified_datetime: String? = null,
    val number: BigDecimal? = null,
    val propertyFacts: String? = null,
    val text: String? = null,
    val title: String? = null
) : Serializable
