/*
 * Records, per reservation id, whether the user agreed to a disclosure, as a Java-serializable
 * value protected from shrinking.
 */
package com.velverel.playbytr.ekey.data.models

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class EKeyDisclosureEntity(

    val resId: String,

    val agreed: Boolean
) : Serializable
