/*
 * Holds a day label and its time text as plain Java fields.
 */
package com.velverel.playbytr.attractions.model

import java.io.Serializable

class Hours : Serializable {
   @JvmField
   var day: String? = null
   @JvmField
   var time: String? = null
}
