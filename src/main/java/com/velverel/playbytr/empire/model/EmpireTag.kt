/*
 * Four nullable strings; the other models hold it in lists.
 */
package com.velverel.playbytr.empire.model

import java.io.Serializable

data class EmpireTag(
    val description:String? = null,
    val id:String? = null,
    val name:String?=null,
    val title:String?=null
): Serializable
